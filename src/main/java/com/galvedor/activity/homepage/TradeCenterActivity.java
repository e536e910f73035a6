package com.galvedor.activity.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvedor.base.FragmentHostActivity;
import com.galvedor.fragments.homepage.TradeCenterFragment;

/**
 * Hosts TradeCenterFragment. MenuRightActivity reopens it with the picked variety in the optional
 * "bundle" extra: "BackvarietyType" (a whole group) or "BackvarietyId".
 */
public class TradeCenterActivity extends FragmentHostActivity {
    @Override
    protected Fragment createFragment() {
        TradeCenterFragment fragment = new TradeCenterFragment();
        Bundle b = getIntent().getBundleExtra("bundle");
        if (b != null) {
            fragment.setBackvarietyType(b.getString("BackvarietyType"));
            fragment.setBackvarietyId(b.getString("BackvarietyId"));
        }
        return fragment.setMain(this);
    }
}
