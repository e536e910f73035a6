/*
 * Builds two tab entries, each owning a page that is already created, and hands that list as page
 * data to a footer fragment made on first use. On a query-code event carrying a different tab, it
 * marks only that tab selected and asks the footer to show its page. onDestroy passes destruction
 * on to every tab page.
 */
package com.galvedor.page;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.fenrivan.beanview.bean.FooterMenuBean;
import com.fenrivan.beanview.fragments.FooterNormalFragment;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.IDataTrans;
import com.galvedor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The footer of the page-maker home: tab 0 is HomePageMaker, tab 1 UserInfoMaker (log in, then
 * UserHome). A tap on a tab, or a page's footerBarManager.selByIndex, shows that tab's page.
 */
public class FooterPageMaker extends PageDataMaker {
    private FooterNormalFragment footer;
    private List<FooterMenuBean> menu = new ArrayList<>();

    @Override
    public void onCreate() {
        // List order matters, because the list index is compared with footer.getCurrIndex() when
        // switching tabs.
        menu.add(tab("主页", new HomePageMaker(), true));
        menu.add(tab("我的粮达网", new UserInfoMaker(), false));
    }

    /** The tab's page gets this page's manager and is created, as DhccActivity does for its pages. */
    private FooterMenuBean tab(String text, PageDataMaker page, boolean select) {
        // The child shares this maker's pageManager, which is set before the child's onCreate
        // runs.
        page.setPageManager(pageManager);
        page.onCreate();
        FooterMenuBean item = new FooterMenuBean();
        item.setText(text);
        item.setSelect(select);
        item.setPageDataMakerInstance(page);
        return item;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each tab page was created in onCreate, so each is destroyed here along with this maker.
        for (FooterMenuBean item : menu)
            item.getPageDataMakerInstance().onDestroy();
    }

    @Override
    public void onToolBarSetter() {
        toolBarManager.setVisible(false);
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        // The fragment is made once and reused, so the same footer keeps its current index across
        // calls.
        if (footer == null)
            footer = (FooterNormalFragment) new FooterNormalFragment().setPageDataMaker(this);
        return footer;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        iDataTrans.setPageData(menu);
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {
    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        Object chosen = queryCodeEvent.getParam();
        // Events with any other parameter type, or for the tab already shown, are ignored. indexOf
        // matches by equals.
        if (chosen instanceof FooterMenuBean && menu.indexOf(chosen) != footer.getCurrIndex()) {
            for (FooterMenuBean item : menu)
                item.setSelect(item == chosen);
            footer.replacePage((FooterMenuBean) chosen);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public void readFromParcel(Parcel source, ClassLoader classLoader) {
    }
}
