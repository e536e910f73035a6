/*
 * Hosts a framework page stack that starts on a MyOrderListPageMaker. onInitActivity opens the
 * dao, starts the Baidu map SDK, binds AttrGet, then loads the RSA key and sets up SSL. It keeps
 * no LocationHelper, so onDestroy has nothing of its own to release. The current page's onGoBack
 * code drives back navigation.
 */
package com.example.nframe;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.baidu.mapapi.SDKInitializer;
import com.fenrivan.database.Dao;
import com.fenrivan.framework.activity.CrashHandle;
import com.fenrivan.framework.activity.DhccActivity;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.http.HttpRequestHelper;
import com.fenrivan.http.RSAUtils;
import com.example.nframe.page.gangtong.MyOrderListPageMaker;

public class MyOrderActivity extends DhccActivity {

    private Dao dao;


    @NonNull
    @Override
    public CrashHandle getCrashHandle() {
        return new NCrashHandle();
    }

    @Override
    public void onInitActivity() {
        // Every activity shown here opens the same "galvedorCache" store.
        dao = new Dao(this, "galvedorCache");
        // Passed the application context, not the activity.
        SDKInitializer.initialize(getApplicationContext());
        AttrGet.setInit(this, dao);
        // initSSL is reached only after initPrivateKey succeeds; any exception is printed and the
        // activity continues.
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
        // Binds AttrGet to this activity again on resume, since each activity here binds it to
        // itself during init.
        AttrGet.setInit(this, dao);
    }

    @Override
    public PageDataMaker getFirstPageMaker() {
        return new MyOrderListPageMaker();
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
    }
    @Override
    protected void goBackPageMaker() {
        // Code 0 returns to the previous page, or closes the activity when no page is stacked; 1
        // triggers clickFinish; 2 and anything else take no action.
        int nState = currentPageMakerWrapper.getParcelable().onGoBack();
        if (nState == 0) {
            if (pageDataMakerStack.isEmpty()) {
                finish();
            } else {
                onPopBackPageMaker();
            }
        } else if (nState == 1) {
            clickFinish();
        }else if(nState==2){

        }
    }
}
