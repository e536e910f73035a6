package com.fenrivan.framework.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.fenrivan.database.Dao;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.iface.IDao;

/**
 * The host that DhccActivity.jumpToActivity opens: its first page is the class named in the
 * intent, and that page gets the intent's extras.
 */
public class PageActivity extends DhccActivity {
    public static final String EXTRA_PAGE = "com.fenrivan.framework.page";
    private IDao dao;

    @NonNull
    @Override
    public CrashHandle getCrashHandle() {
        return new CrashHandle();
    }

    @Override
    public void onInitActivity() {
        // The same store every activity of the app opens.
        dao = new Dao(this, "galvedorCache");
        AttrGet.setInit(this, dao);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AttrGet.setInit(this, dao);
    }

    @Override
    public PageDataMaker getFirstPageMaker() {
        try {
            return (PageDataMaker) Class.forName(getIntent().getStringExtra(EXTRA_PAGE)).newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onSaveState(Bundle outState) {
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
    }
}
