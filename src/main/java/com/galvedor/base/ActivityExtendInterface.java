/*
 * Contract for the hosting activity that fragments call into. It adds drawer control, showing or
 * hiding the side menu, and switching fragments with or without a back stack. BaseFragment keeps
 * an implementation and casts it to Context.
 */
package com.galvedor.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * 自定义Activity接口，其中包括显示隐藏左侧栏，跳转到Fragment等方法
 */
public interface ActivityExtendInterface extends DrawerOption {

    /**
     * 修改是否显示左侧栏
     *
     * @param isShow 是否显示
     */
    void setShowMenu(boolean isShow);

    /**
     * 根据左侧栏的item内容跳转相应的Fragment
     */
    void bootMenuJumpByText(String str);

    /**
     * 跳转到某个Fragment
     */
    void jumpToFragment(Fragment fragment);

    /**
     * 跳转到某个Fragment是否需要留有后退栈
     */
    void changeFrameback();

    /**
     * 切换Fragment，不需要退回按钮返回上一层Fragment
     */
    void changeToFragment(Fragment fragment);

    FragmentTransaction getFragmentTransaction();
}
