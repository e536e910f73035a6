/*
 * Moves between pages built by PageDataMaker, either inside the current activity or by opening a
 * new activity, optionally with extras.
 */
package com.fenrivan.framework.iface;

import android.os.Bundle;

import com.fenrivan.framework.base.PageDataMaker;

public interface IPageManager {
    void jumpTo(PageDataMaker pageDataMaker);

    void goback();

    void finishActivity();

    void jumpToActivity(Class<? extends PageDataMaker> pageDataMakerClass);

    void jumpToActivity(Class<? extends PageDataMaker> pageDataMakerClass, Bundle extras);
}
