/*
 * Hosts the account records screen in a single container view, placing the records fragment there
 * at creation and swapping fragments on request. changeToFragment replaces the container without
 * history, while jumpToFragment records each replacement on the back stack. onKeyDown pops that
 * stack on Back and only falls through to the superclass when it is empty. The drawer and menu
 * hooks of the interface have empty bodies here.
 */
package com.galvedor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.galvedor.R;
import com.galvedor.base.ActivityExtendInterface;
import com.galvedor.base.BaseActivity;
import com.galvedor.fragments.myldw.AccountRecordsFragment;

public class AccountRecordsActivity extends BaseActivity implements ActivityExtendInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_records);
        // The first fragment is placed without a back stack entry, so Back from it reaches the
        // superclass handler.
        changeToFragment(new AccountRecordsFragment().setMain(this));
    }

    @Override
    public FragmentTransaction getFragmentTransaction() {
        // Callers asking the interface for a transaction get null from this activity.
        return null;
    }

    @Override
    public void addDrawer(View root) {

    }

    @Override
    public void openDrawer(int gravity) {

    }

    @Override
    public void closeDrawer() {

    }

    @Override
    public void changeToFragment(Fragment f) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, f).commit();
    }

    @Override
    public void jumpToFragment(Fragment f) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, f);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void bootMenuJumpByText(String itemText) {

    }

    @Override
    public void changeFrameback() {

    }

    @Override
    public void setShowMenu(boolean show) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnB = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FragmentManager fm = this.getSupportFragmentManager();
            // Only fragments shown through jumpToFragment add entries here; each Back press
            // removes one, e.g. two jumps need two presses before the superclass handles Back.
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
            } else {
                returnB = super.onKeyDown(keyCode, event);
            }
        } else {

            returnB = super.onKeyDown(keyCode, event);
        }
        return returnB;
    }


}
