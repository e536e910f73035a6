package com.fenrivan.framework.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.baidu.mapapi.SDKInitializer;
import com.fenrivan.database.Dao;
import com.fenrivan.framework.R;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.http.HttpRequestHelper;
import com.fenrivan.http.RSAUtils;

/**
 * The host that DhccActivity.jumpToActivity opens: its first page is the class named in the
 * intent, and that page gets the intent's extras. It starts up as the app's other page activities
 * do; the location stays with the activity that opened it (LocationHelper's fields are static).
 */
public class PageActivity extends DhccActivity {
    public static final String EXTRA_PAGE = "com.fenrivan.framework.page";
    private Dao dao;

    @NonNull
    @Override
    public CrashHandle getCrashHandle() {
        return new CrashHandle();
    }

    @Override
    public void onInitActivity() {
        dao = new Dao(this, "galvedorCache");
        SDKInitializer.initialize(getApplicationContext());
        AttrGet.setInit(this, dao);
        try {
            RSAUtils.initPrivateKey(getResources().openRawResource(R.raw.galvedor), "KEYSTORE_PASSWORD", "galvedor", getResources().openRawResource(R.raw.exgraincer));
            HttpRequestHelper.initSSL();
        } catch (Exception e) {
            StackHelper.printStack(e);
        }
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
