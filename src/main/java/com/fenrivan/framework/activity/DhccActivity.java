/*
 * Hosts a stack of pages, each shown as a fragment in the content view. currentPageMakerWrapper is
 * the page on screen, and pageDataMakerStack holds those under it, bottom first. jumpTo pushes the
 * current page and hides its fragment; onPopBackPageMaker removes the top fragment and shows or
 * remakes the one below. Back, by key or onBackPressed, goes through goBackPageMaker, which lets
 * the page decide. onSaveInstanceState parcels the stack and the current page, and onCreate
 * rebuilds them or, on a fresh start, shows getFirstPageMaker().
 */
package com.fenrivan.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.iface.IPageManager;

import java.util.ArrayList;
import java.util.Stack;

/**
 * An activity that shows a stack of pages (PageDataMaker), one fragment each. The first page is
 * getFirstPageMaker() with the intent's extras; jumpTo pushes a page, Back asks goBackPageMaker.
 */
public abstract class DhccActivity extends AppCompatActivity implements IPageManager {
    private static final String STATE_STACK = "dhcc_page_stack";
    /**
     * Present only when a page was current at save time; onCreate uses it to choose between
     * restoring and a fresh start.
     */
    private static final String STATE_CURRENT = "dhcc_page_current";

    protected PageMakerWrapper currentPageMakerWrapper;
    protected Stack<PageMakerWrapper> pageDataMakerStack = new Stack<>();
    private long lastBackClick;

    @NonNull
    public abstract CrashHandle getCrashHandle();

    public abstract void onInitActivity();

    public abstract PageDataMaker getFirstPageMaker();

    public abstract void onSaveState(Bundle outState);

    public abstract void onRestoreState(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pages are rebuilt from the saved stack below, not by the fragment manager.
        super.onCreate(null);
        // Installed before onInitActivity so crashes during setup reach it; install keeps a single
        // previous handler even when several activities install theirs.
        getCrashHandle().install();
        onInitActivity();
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_CURRENT)) {
            // Lets the parcelled wrappers and their extras find the app's classes.
            savedInstanceState.setClassLoader(PageMakerWrapper.class.getClassLoader());
            ArrayList<PageMakerWrapper> stack = savedInstanceState.getParcelableArrayList(STATE_STACK);
            if (stack != null) {
                for (PageMakerWrapper wrapper : stack) {
                    // Restored stack pages only get a page manager now; their onCreate waits until
                    // onPopBackPageMaker shows them.
                    wrapper = fresh(wrapper);
                    wrapper.getParcelable().setPageManager(this);
                    pageDataMakerStack.push(wrapper);
                }
            }
            onRestoreState(savedInstanceState);
            // The current page is shown last, after onRestoreState, with no fragment to hide.
            show(fresh((PageMakerWrapper) savedInstanceState.getParcelable(STATE_CURRENT)), null);
        } else {
            PageDataMaker first = getFirstPageMaker();
            Bundle extras = getIntent() == null ? null : getIntent().getExtras();
            // setExtras turns null extras into an empty Bundle, so the first page gets a Bundle
            // either way.
            first.setExtras(extras);
            show(new PageMakerWrapper(first), null);
        }
    }

    /**
     * A new page from the saved one: a state Bundle kept in memory still holds the old pages,
     * whose fragments are gone.
     */
    private static PageMakerWrapper fresh(PageMakerWrapper saved) {
        // The round trip writes class name, extras and page state, then reads them into a new
        // instance, so no old page object is reused; the parcel is recycled even if reading
        // throws.
        Parcel parcel = Parcel.obtain();
        try {
            saved.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return PageMakerWrapper.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentPageMakerWrapper != null) {
            // Stack iterates bottom to top, so the push loop in onCreate restores the same order.
            outState.putParcelableArrayList(STATE_STACK, new ArrayList<>(pageDataMakerStack));
            outState.putParcelable(STATE_CURRENT, currentPageMakerWrapper);
        }
        onSaveState(outState);
    }

    /**
     * Creates the page and puts its fragment over the one shown (which is hidden and kept).
     */
    private void show(PageMakerWrapper wrapper, Fragment hide) {
        PageDataMaker maker = wrapper.getParcelable();
        maker.setPageManager(this);
        // onCreate runs before getFragment is called below and before the page becomes current.
        maker.onCreate();
        currentPageMakerWrapper = wrapper;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (hide != null)
            transaction.hide(hide);
        transaction.add(android.R.id.content, maker.getFragment());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void jumpTo(PageDataMaker pageDataMaker) {
        Fragment current = null;
        if (currentPageMakerWrapper != null) {
            current = currentPageMakerWrapper.getParcelable().getFragment();
            // The page being covered gets onHide and stays on the stack with its fragment hidden,
            // not removed.
            currentPageMakerWrapper.getParcelable().onHide();
            pageDataMakerStack.push(currentPageMakerWrapper);
        }
        if (pageDataMaker.getExtras() == null)
            pageDataMaker.setExtras(null);
        show(new PageMakerWrapper(pageDataMaker), current);
    }

    /**
     * Removes the current page and shows the one under it again.
     */
    protected void onPopBackPageMaker() {
        if (pageDataMakerStack.isEmpty()) {
            finish();
            return;
        }
        PageDataMaker leaving = currentPageMakerWrapper.getParcelable();
        currentPageMakerWrapper = pageDataMakerStack.pop();
        PageDataMaker back = currentPageMakerWrapper.getParcelable();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().remove(leaving.getFragment());
        // A page pushed by jumpTo still has its hidden fragment added, so showing it is enough.
        if (back.getFragment().isAdded()) {
            transaction.show(back.getFragment());
        } else {
            // a page of a restored stack: made again when it is shown again
            back.onCreate();
            transaction.add(android.R.id.content, back.getFragment());
        }
        transaction.commitAllowingStateLoss();
        // onShow runs once the change is queued; the commit itself happens later.
        back.onShow();
    }

    /**
     * What Back does: the current page's onGoBack() says 0 back / finish, 1 press again to leave,
     * 2 stay.
     */
    protected void goBackPageMaker() {
        // Any value other than 0 and 1 leaves the page as it is.
        int state = currentPageMakerWrapper.getParcelable().onGoBack();
        if (state == 0) {
            if (pageDataMakerStack.isEmpty())
                finish();
            else
                onPopBackPageMaker();
        } else if (state == 1) {
            clickFinish();
        }
    }

    /**
     * Leaves when Back comes twice within two seconds.
     */
    protected void clickFinish() {
        long now = SystemClock.uptimeMillis();
        // Example: presses at 10000 and 11500 ms are 1500 apart, so the activity finishes. A press
        // at 12500 ms instead would be 2500 apart; it would only restart the wait and show the
        // toast again.
        if (lastBackClick != 0 && now - lastBackClick < 2000) {
            finish();
        } else {
            lastBackClick = now;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void goback() {
        goBackPageMaker();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void jumpToActivity(Class<? extends PageDataMaker> pageDataMakerClass) {
        jumpToActivity(pageDataMakerClass, null);
    }

    /**
     * Opens PageActivity with this page first and these extras.
     */
    @Override
    public void jumpToActivity(Class<? extends PageDataMaker> pageDataMakerClass, Bundle extras) {
        Intent intent = new Intent(this, PageActivity.class);
        if (extras != null)
            intent.putExtras(extras);
        // Set after the caller's extras, so a same-named key there cannot replace the page name;
        // PageActivity passes this whole Bundle on as its first page's extras.
        intent.putExtra(PageActivity.EXTRA_PAGE, pageDataMakerClass.getName());
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held Back key is handled, and returning true consumes it;
        // repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBackPageMaker();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        goBackPageMaker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AttrGet.setActivityResult(requestCode, resultCode, data);
    }
}
