package com.galvedor.activity.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.galvedor.R;
import com.galvedor.base.ActivityExtendInterface;
import com.galvedor.base.BaseActivity;
import com.galvedor.fragments.homepage.TradeCenterFragment;

/**
 * Hosts TradeCenterFragment in R.id.container. MenuRightActivity reopens it with the picked
 * variety in the optional "bundle" extra: "BackvarietyType" (a whole group) or "BackvarietyId".
 */
public class TradeCenterActivity extends BaseActivity implements ActivityExtendInterface {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        TradeCenterFragment fragment = new TradeCenterFragment();
        Bundle b = getIntent().getBundleExtra("bundle");
        if (b != null) {
            fragment.setBackvarietyType(b.getString("BackvarietyType"));
            fragment.setBackvarietyId(b.getString("BackvarietyId"));
        }
        changeToFragment(fragment.setMain(this));
    }

    @Override
    public void changeToFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void jumpToFragment(Fragment f) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, f).addToBackStack(null).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FragmentManager fm = getSupportFragmentManager();
        if (keyCode == KeyEvent.KEYCODE_BACK && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public FragmentTransaction getFragmentTransaction() {
        return null;
    }

    @Override
    public void changeFrameback() {
    }

    @Override
    public void setShowMenu(boolean b) {
    }

    @Override
    public void addDrawer(View view) {
    }

    @Override
    public void openDrawer(int i) {
    }

    @Override
    public void closeDrawer() {
    }

    @Override
    public void bootMenuJumpByText(String menuTitle) {
    }
}
