/*
 * Hosts the steps of a registration flow as fragments in R.id.container, starting at the step
 * named in the intent. The step comes from the "step" string in the "bundle" extra, with an empty
 * string when there is no bundle. Fragments call back through ActivityExtendInterface:
 * changeToFragment swaps in a step with no back-stack entry, and jumpToFragment adds one. The back
 * key undoes those entries before it leaves for MainActivity.
 */
package com.galvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.galvedor.R;
import com.galvedor.activitys.MainActivity;
import com.galvedor.base.ActivityExtendInterface;
import com.galvedor.base.BaseActivity;
import com.galvedor.fragments.myldw.register.RegisterFiveFragment;
import com.galvedor.fragments.myldw.register.RegisterFourFragment;
import com.galvedor.fragments.myldw.register.RegisterOneFragment;
import com.galvedor.fragments.myldw.register.RegisterSevenFragment;
import com.galvedor.fragments.myldw.register.RegisterSixFragment;

public class NormalRegisterActivity extends BaseActivity implements
		ActivityExtendInterface {
	private String step = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normal_register);
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		// If the bundle has no "step" key, getString gives null, which matches no branch below, so
		// no fragment is shown.
		if (bundle != null) {
			this.step = bundle.getString("step");
		} else {
			this.step = "";
		}
		// Only "", "4", "5", "6" and "7" pick a fragment. A value such as "2" leaves the container
		// empty.
		if ("".equals(step)) {
			this.changeToFragment(new RegisterOneFragment().setMain(this));
		} else if ("4".equals(step)) {
			this.changeToFragment(new RegisterFourFragment().setMain(this));
		} else if ("5".equals(step)) {
			this.changeToFragment(new RegisterFiveFragment().setMain(this));
		} else if ("6".equals(step)) {
			this.changeToFragment(new RegisterSixFragment().setMain(this));
		} else if ("7".equals(step)) {
			this.changeToFragment(new RegisterSevenFragment().setMain(this));
		}
	}

	/**
	 * Replaces the current step without a back-stack entry, so the back key cannot return to it.
	 */
	@Override
	public void changeToFragment(Fragment fragment) {
		this.getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, fragment).commit();
	}

	@Override
	public void changeFrameback() {

	}

	@Override
	public void bootMenuJumpByText(String string) {

	}

	/**
	 * Adds a back-stack entry, so one back press returns to the previous fragment.
	 */
	@Override
	public void jumpToFragment(Fragment f) {
		FragmentTransaction fragmentTransaction = this
				.getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.container, f);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	@Override
	public void setShowMenu(boolean flag) {

	}

	@Override
	public void openDrawer(int gravity) {

	}

	@Override
	public void closeDrawer() {

	}

	@Override
	public void addDrawer(View drawer) {

	}

	@Override
	public FragmentTransaction getFragmentTransaction() {
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FragmentManager fm = this.getSupportFragmentManager();
			// For example, after two jumpToFragment calls, the first back press pops one entry and
			// the second pops the other.
			if (fm.getBackStackEntryCount() > 0) {
				fm.popBackStack();
				return true;
			} else {
				// With no entries left, this opens MainActivity with a fixed "selectedMenu" label
				// and finishes this activity. The key event still falls through to the superclass
				// call below.
				Bundle b = new Bundle();
				Intent it = new Intent(this, MainActivity.class);
				b.putString("selectedMenu", "我的粮达网");
				it.putExtra("bundle", b);
				startActivity(it);
				this.finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}
}
