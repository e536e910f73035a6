/*
 * Chooses between the user home screen and the login screen for the user tab, depending on whether
 * customer info is stored. getFragment checks isLogin on every call and returns whichever fragment
 * matches, building each one at most once per maker and binding it to the hosting activity from
 * AttrGet.getContext(). When the login fragment calls loginSuccess through OnLoginSuccess, the
 * maker posts a LoginEvent and swaps the current footer page for a maker of this same class. That
 * new maker's getFragment then finds stored info and returns the user home. Bus registration spans
 * onCreate to onDestroy, so isIes receives events only in that window.
 */
package com.galvedor.page;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.IDataTrans;
import com.example.nframe.event.IeSuccessEvent;
import com.galvedor.base.ActivityExtendInterface;
import com.galvedor.event.LoginEvent;
import com.galvedor.fragments.LoginFragment;
import com.galvedor.fragments.UserHome;
import com.galvedor.gateway.client.dto.CustInfoDTO;
import com.galvedor.util.SharedPreferencesUtil;
import com.squareup.otto.Subscribe;

public class UserInfoMaker extends PageDataMaker implements LoginFragment.OnLoginSuccess {
    UserHome userHome;
    LoginFragment loginFragment;
    /**
     * Any stored object under "loginInfo"/"custInfo" counts as logged in; its fields are not
     * checked, unlike the staff-number check on the settings page.
     */
    public boolean isLogin(){
        CustInfoDTO custInfoDTO =  SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(),"loginInfo", "custInfo", CustInfoDTO.class);
        if(custInfoDTO==null){
            return false;
        }{
            return true;
        }
    }

    public void onCreate() {
        BusProvider.register(this);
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
        // Each fragment is cached in its own field, so a login switch on this same maker returns
        // the other cached fragment. Both branches cast the context to ActivityExtendInterface,
        // which throws ClassCastException if the context is of another type.
        if(isLogin()){
            if (userHome == null&& userHome == null) {
                userHome= (UserHome) (new UserHome().setMain((ActivityExtendInterface)AttrGet.getContext()).setPageDataMaker(this));
            }
            return userHome;
        }else{
            if (loginFragment == null&& loginFragment == null) {
                loginFragment=(LoginFragment) (new LoginFragment().setOnLoginSuccess(this).setMain((ActivityExtendInterface)AttrGet.getContext()).setPageDataMaker(this));
            }
            return loginFragment;
        }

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

    @Override
    public void loginSuccess() {
        SuperLog.e("this page");
        // Posted before the page swap, so bus subscribers such as SettingPageMaker can show their
        // logout button.
        BusProvider.post(new LoginEvent());
        // A fresh maker for this page is given the current footer bar manager before it replaces
        // the current page, so it can drive the footer the way this one does.
        PageDataMaker pageDataMaker = ( getPageDataMaker(getClass().getName()));
        pageDataMaker.setFooterBarManager(footerBarManager);
        footerBarManager.replaceCurrentPage(pageDataMaker);
    }

    // 收到 IeSuccessEvent 后切换到第一个标签页
    @Subscribe
    public void isIes(IeSuccessEvent ieSuccessEvent){
        if(ieSuccessEvent!=null){
            footerBarManager.selByIndex(0);
        }

    }
}
