/*
 * Hosts the message screens as fragments in container_mm, starting with MyMessageOneFragment, and
 * is the ActivityExtendInterface the fragments navigate through. changeToFragment swaps screens
 * without history, while jumpToFragment keeps history on the back stack. The back key pops that
 * stack, or finishes the activity when it is empty. Other methods toggle the bottom menu and fill,
 * open and close the side drawer.
 */
package com.galvedor.activity.myldw.mymessage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.galvedor.R;
import com.galvedor.base.ActivityExtendInterface;
import com.galvedor.base.BaseActivity;

public class MyMessageActivity extends BaseActivity implements ActivityExtendInterface {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
		// setMain hands the fragment this activity and returns it, so the first screen can
		// navigate by itself.
		changeToFragment(new MyMessageOneFragment().setMain(this));
	}

	@Override
	public void changeToFragment(Fragment f) {
		// No back-stack entry is added, so the back key cannot return to the replaced fragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.container_mm, f).commit();
	}

	@Override
	public void jumpToFragment(Fragment f) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.container_mm, f);
		ft.addToBackStack(null);
		ft.commit();
	}

	@Override
	public void bootMenuJumpByText(String text) {
		// Nothing
	}

	@Override
	public void setShowMenu(boolean haveOwner) {
		View bottommenu = this.findViewById(R.id.bottommenu);
		if (haveOwner) {
			bottommenu.setVisibility(View.VISIBLE);
		} else {
			bottommenu.setVisibility(View.GONE);
		}
	}

	@Override
	public FragmentTransaction getFragmentTransaction() {
		return getSupportFragmentManager().beginTransaction();
	}

	@Override
	public void addDrawer(View v) {
		FrameLayout f = (FrameLayout) this.findViewById(R.id.drawercontainer);
		f.removeAllViews();
		f.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void openDrawer(int gravity) {
		DrawerLayout d = (DrawerLayout) this.findViewById(R.id.drawer_layout);
		// The drawer is unlocked here and locked closed in closeDrawer, so it can be swiped only
		// between these two calls.
		d.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		d.openDrawer(gravity);
	}

	@Override
	public void closeDrawer() {
		DrawerLayout d = (DrawerLayout) this.findViewById(R.id.drawer_layout);
		d.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		d.closeDrawers();
	}

	@Override
	public void changeFrameback() {
		FragmentManager fm = this.getSupportFragmentManager();
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FragmentManager fm = this.getSupportFragmentManager();
			// Back pops one recorded fragment and consumes the key; with an empty stack the
			// activity finishes and the key still goes on to super.
			if (fm.getBackStackEntryCount() > 0) {
				fm.popBackStack();
				return true;
			} else {
				this.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
