/*
 * Builds the settings page and keeps its logout button in step with login state. onCreate
 * subscribes to the event bus and reads the saved staff record to set isLogin. getFragment builds
 * the settings fragment once, passing that flag. After that, the bus handlers change the button
 * directly on the cached fragment: a login event shows it, and a logout event hides it and moves
 * the footer bar to index 1. onDestroy unregisters from the bus.
 */
package com.galvedor.page;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.iface.IDataTrans;
import com.galvedor.event.LoginEvent;
import com.galvedor.event.OutLoginEvent;
import com.galvedor.fragments.NewSystemSetting;
import com.galvedor.gateway.client.dto.StaffInfoDTO;
import com.galvedor.util.SharedPreferencesUtil;
import com.squareup.otto.Subscribe;

public class SettingPageMaker extends PageDataMaker {
    NewSystemSetting systemSetting;
    private boolean isLogin;

    public void onCreate() {
        BusProvider.register(this);

        // Only a stored record with a non-null, non-empty staff number counts as logged in, so a
        // record whose number is null or "" leaves isLogin false.
        StaffInfoDTO staffInfo = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(),"loginInfo", "staffInfo", StaffInfoDTO.class);
        if(staffInfo != null &&staffInfo.getStaffNo()!=null&&!"".equals(staffInfo.getStaffNo())){
            isLogin=true;
        }else{
            isLogin=false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }

    @Override
    public void onToolBarSetter() {
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{
        };
    }

    @Override
    @NonNull
    public BaseFragment getFragment() {
        // isLogin is read only here, when the fragment is first built; later changes reach the
        // fragment through the bus handlers, not through this flag.
        if (systemSetting == null) {
            systemSetting=(NewSystemSetting) (new NewSystemSetting().setShowOutBtn(isLogin).setPageDataMaker(this));
        }
        return systemSetting;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void readFromParcel(Parcel in, ClassLoader loader) {

    }

    @Subscribe
    public void onLoginOk(LoginEvent formEvent) {
        // If the fragment has not been built yet, the event changes nothing, and the fragment
        // later takes the isLogin value read in onCreate.
        if (formEvent != null && systemSetting != null) {
            systemSetting.setShowOutBtn(true);
        }
    }

    @Subscribe
    public void onOutLogin(OutLoginEvent outLoginEvent) {
        if (outLoginEvent != null) {
            if (systemSetting != null) {
                systemSetting.setShowOutBtn(false);
            }
            // The footer switch runs whether or not the fragment exists.
            footerBarManager.selByIndex(1);
        }
    }
}
