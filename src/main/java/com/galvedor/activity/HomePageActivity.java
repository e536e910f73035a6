/*
 * Shows the main layout with a pull-to-refresh list field marked for binding by id, and overrides
 * onBackPressed with an empty body so Back does nothing here.
 */
package com.galvedor.activity;

import android.os.Bundle;

import butterknife.Bind;

import com.galvedor.R;
import com.galvedor.base.BaseAppActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HomePageActivity extends BaseAppActivity{
    @Bind(R.id.listView)
    PullToRefreshListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_main);
    }


    @Override
    public void onBackPressed() {

    }
}
