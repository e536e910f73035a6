package com.galvedor.activity.homepage;

import android.support.v4.app.Fragment;

import com.galvedor.base.FragmentHostActivity;
import com.galvedor.fragments.homepage.YiguNewsListFragment;

/**
 * The news centre: hosts YiguNewsListFragment; a news row opens its detail through
 * jumpToFragment, and Back returns to the tabs.
 */
public class YiguNewsListActivity extends FragmentHostActivity {
    @Override
    protected Fragment createFragment() {
        return new YiguNewsListFragment().setMain(this);
    }
}
