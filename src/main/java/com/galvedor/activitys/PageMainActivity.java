package com.galvedor.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fenrivan.framework.activity.PageActivity;
import com.fenrivan.framework.base.PageDataMaker;
import com.galvedor.base.ActivityExtendInterface;
import com.galvedor.page.FooterPageMaker;

/**
 * The page-maker home: a page host that is also the ActivityExtendInterface that the pages of
 * com.galvedor.page cast their context to. Its first page is FooterPageMaker (HomePageMaker and
 * UserInfoMaker as footer tabs), or the page that the intent names (PageActivity.EXTRA_PAGE).
 * It has no side drawer and no bottom menu.
 */
public class PageMainActivity extends PageActivity implements ActivityExtendInterface {

    @Override
    public PageDataMaker getFirstPageMaker() {
        return getIntent().hasExtra(EXTRA_PAGE) ? super.getFirstPageMaker() : new FooterPageMaker();
    }

    /**
     * Back first leaves a fragment that jumpToFragment opened.
     */
    @Override
    protected void goBackPageMaker() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            changeFrameback();
        else
            super.goBackPageMaker();
    }

    @Override
    public void changeToFragment(Fragment fragment) {
        getFragmentTransaction().replace(android.R.id.content, fragment).commit();
    }

    /**
     * Puts the fragment over the current page, which is hidden and kept, on the back stack.
     */
    @Override
    public void jumpToFragment(Fragment fragment) {
        getFragmentTransaction().hide(currentPageMakerWrapper.getParcelable().getFragment())
                .add(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    @Override
    public void changeFrameback() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public FragmentTransaction getFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    @Override
    public void setShowMenu(boolean isShow) {
    }

    @Override
    public void bootMenuJumpByText(String str) {
    }

    @Override
    public void addDrawer(View view) {
    }

    @Override
    public void openDrawer(int gravity) {
    }

    @Override
    public void closeDrawer() {
    }
}
