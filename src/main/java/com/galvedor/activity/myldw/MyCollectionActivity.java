package com.galvedor.activity.myldw;

import android.support.v4.app.Fragment;

import com.galvedor.base.FragmentHostActivity;
import com.galvedor.fragments.myldw.MyCollectionFragment;

/**
 * My favourites (old screens): hosts MyCollectionFragment; a row opens ListDetailFragment through
 * jumpToFragment, and Back returns to the list.
 */
public class MyCollectionActivity extends FragmentHostActivity {
    @Override
    protected Fragment createFragment() {
        return new MyCollectionFragment().setMain(this);
    }
}
