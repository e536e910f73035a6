/*
 * Shows a fixed layout and overrides onBackPressed with an empty body, so the Back button does
 * nothing on this screen.
 */
package com.galvedor.activity;

import android.os.Bundle;

import com.galvedor.R;
import com.galvedor.base.BaseAppActivity;

public class BuildingActivity extends BaseAppActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buiding_layout);
    }

    @Override
    public void onBackPressed() {

    }
}
