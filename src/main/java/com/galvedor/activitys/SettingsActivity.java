/*
 * Runs a DhccActivity flow that opens on a SettingPageMaker. onInitActivity sets up the
 * "galvedorCache" Dao, the map SDK, AttrGet, a location helper, and the HTTPS key and SSL.
 * onResume registers this activity with AttrGet again, and onDestroy releases the location helper.
 * Unlike the other flows, the back key closes the whole activity from onKeyDown, whichever page is
 * showing.
 */
package com.galvedor.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.baidu.mapapi.SDKInitializer;
import com.fenrivan.baidumap.helper.LocationHelper;
import com.fenrivan.database.Dao;
import com.fenrivan.framework.activity.CrashHandle;
import com.fenrivan.framework.activity.DhccActivity;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.http.HttpRequestHelper;
import com.fenrivan.http.RSAUtils;
import com.example.nframe.NCrashHandle;
import com.galvedor.page.SettingPageMaker;

public class SettingsActivity extends DhccActivity
{
    private Dao dao;
    private LocationHelper locationHelper;

    @NonNull
    @Override
    public CrashHandle getCrashHandle() {
        return new NCrashHandle();
    }

    @Override
    public void onInitActivity()
    {
        dao = new Dao(this, "galvedorCache");
        SDKInitializer.initialize(getApplicationContext());
        AttrGet.setInit(this, dao);
        locationHelper = new LocationHelper(this);

        // 自签名加密的秘钥
        try {
            // If key or SSL setup fails, the stack trace is printed and the activity continues.
            RSAUtils.initPrivateKey(getResources().openRawResource(R.raw.galvedor), "KEYSTORE_PASSWORD", "galvedor",
                    getResources().openRawResource(R.raw.exgraincer));
            HttpRequestHelper.initSSL();
        } catch (Exception e) {
            StackHelper.printStack(e);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again so that AttrGet's context is this activity while it is in front.
        AttrGet.setInit(this, dao);

    }

    @Override
    public PageDataMaker getFirstPageMaker()
    {

        return new SettingPageMaker();
    }

    @Override
    public void onSaveState(Bundle outState) {

    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationHelper.destroy();
    }

    @Override
    protected void goBackPageMaker() {
        // Code 0 pops back or finishes the activity on an empty stack, 1 calls clickFinish, and 2
        // or any other code keeps the current page.
        int goType = currentPageMakerWrapper.getParcelable().onGoBack();
        if (goType == 0) {
            if (pageDataMakerStack.isEmpty()) {
                finish();
            } else {
                onPopBackPageMaker();
            }

        } else if (goType == 2) {
            // don't go on fetch NextPageData
        } else if (goType == 1) {
            clickFinish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes this activity, before the framework handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // super.onKeyDown still runs for every key, back included, and its result is returned.
        return super.onKeyDown(keyCode, event);
    }
}
