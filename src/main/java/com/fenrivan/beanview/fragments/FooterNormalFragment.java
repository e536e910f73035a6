/*
 * Bottom menu fragment that swaps child fragments in one container instead of paging. setPageData
 * builds one equally wide view per FooterMenuBean and shows the selected bean's page. replacePage
 * switches to another bean's page by hiding the old fragment and showing or adding the new one,
 * and replaceCurrentPage swaps the page maker of the selected bean. seleFooterMenu and
 * currentFragment track the shown page across these calls. The IFooterBarManager methods let pages
 * read the current entry or request another by posting a QueryCodeEvent on the bus.
 */
package com.fenrivan.beanview.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.adpater.ViewPagerAdapter;
import com.fenrivan.beanview.bean.FooterMenuBean;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.iface.IFooterBarManager;

import java.util.List;

public class FooterNormalFragment extends BaseFragment implements IFooterBarManager {


    private LinearLayout footerContainer;
    private View viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private LinearLayout.LayoutParams splitLayoutParam;
    private BeanViewHelper beanViewHelper;
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    @NonNull
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.fragment_footer_normal_view, container, false);
        footerContainer = (LinearLayout) baseView.findViewById(R.id.id_footer_container);
        // Holds the container view that receives the child fragments; it is looked up by the same
        // id used in the transactions.
        viewPager = baseView.findViewById(R.id.id_view_pager);
        splitLayoutParam = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        beanViewHelper = BeanViewHelper.fromRaw(container.getContext(), pageDataMaker.getViewBeanBinder());
        pageDataMaker.getPageData(this);
        return baseView;
    }


    @Override
    public void setPageData(Object data) {

    }

    @Override
    public void setMoreData(Object moreObj) {

    }

    /**
     * The bean whose page is shown; set in setPageData and changed by replacePage.
     */
    FooterMenuBean seleFooterMenu;
    private List<FooterMenuBean> mlist;

    @Override
    public void setPageData(List<? extends Object> list) {
        mlist = (List<FooterMenuBean>) list;
        for (int i = 0; i < mlist.size(); i++) {
            // The last bean marked selected becomes the shown one, and selPage needs at least one
            // marked bean.
            if (mlist.get(i).isSelect()) {
                seleFooterMenu = mlist.get(i);
            }
            int type = beanViewHelper.getType(mlist.get(i));
            BeanView beanView = beanViewHelper.getBeanViewByType(type);
            beanView.setSignObj(this);
            beanView.initialBeanView(footerContainer);
            beanView.setBean(mlist.get(i));
            beanView.replaceView(beanView.getView());
            beanView.getView().setLayoutParams(splitLayoutParam);
            // Each bean view gets the shared equal-weight params, so the menu row is split evenly.
            footerContainer.addView(beanView.getView());
        }
        selPage();
    }

    private Fragment currentFragment;

    private void selPage() {
        FragmentTransaction transtion = getChildFragmentManager().beginTransaction();
        // The selected maker gets this fragment as its footer bar manager, so its page can call
        // back into the selectors below.
        currentFragment = seleFooterMenu.getPageDataMakerInstance().getFragment();
        seleFooterMenu.getPageDataMakerInstance().setFooterBarManager(this);
        // replace clears whatever the container held before adding the first page.
        transtion.replace(R.id.id_view_pager, currentFragment);
        seleFooterMenu.getPageDataMakerInstance().onShow();
        transtion.commit();
    }

    public void replacePage(FooterMenuBean footerMenuBean) {
        FragmentTransaction transtion = getChildFragmentManager().beginTransaction();
        PageDataMaker pageDataMaker = footerMenuBean.getPageDataMakerInstance();
        BaseFragment fragment = pageDataMaker.getFragment();
        pageDataMaker.setFooterBarManager(this);
        currentFragment = fragment;
        // A fragment that is already added is only shown again, which keeps its state; otherwise
        // it is added to the container. The old page is hidden, not removed.
        if (fragment.isAdded()) {
            transtion.hide(seleFooterMenu.getPageDataMakerInstance().getFragment()).show(fragment);
        } else {
            transtion.hide(seleFooterMenu.getPageDataMakerInstance().getFragment()).add(R.id.id_view_pager, fragment);
        }
        // onHide runs on the old maker before seleFooterMenu moves, and onShow runs on the new one
        // after, so each maker gets its own event.
        seleFooterMenu.getPageDataMakerInstance().onHide();
        seleFooterMenu = footerMenuBean;
        seleFooterMenu.getPageDataMakerInstance().onShow();
        transtion.commit();
    }

    @Override
    public void replaceData(List<? extends Object> data, int position) {

    }

    @Override
    public void replaceData(List<? extends Object> data, int timeStamp, int position) {

    }

    @Override
    public void setMorePageData(List<? extends Object> list) {

    }

    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return pageChangeListener;
    }

    public FooterNormalFragment setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
        return this;
    }


    @Override
    public void replaceCurrentPage(PageDataMaker pageDataMaker) {
        pageDataMaker.setFooterBarManager(this);
        PageDataMaker instance = seleFooterMenu.getPageDataMakerInstance();
        // The selected menu bean now points to the new maker, so later switches back to this tab
        // show the new page.
        seleFooterMenu.setPageDataMakerInstance(pageDataMaker);
        FragmentTransaction transtion = getChildFragmentManager().beginTransaction();
        instance.onHide();
        pageDataMaker.onShow();
        Fragment oldFragment = currentFragment;
        currentFragment = pageDataMaker.getFragment();
        // Unlike replacePage, the old fragment is removed rather than hidden, so its state is not
        // kept.
        transtion.remove(oldFragment).add(R.id.id_view_pager, currentFragment);
        transtion.commit();
    }

    @Override
    public void selByText(String text) {
        for (int i = 0; i < mlist.size(); i++) {
            if (text.equals(mlist.get(i).getText())) {
                // Only the first bean whose text matches is requested; this method does not switch
                // pages itself and only posts the event.
                BusProvider.post(new QueryCodeEvent(this, "", mlist.get(i)));
                break;
            }
        }
    }

    @Override
    public void selByIndex(int index) {
        // index must be within mlist, since get is called before the null check.
        if (mlist.get(index) != null) {
            BusProvider.post(new QueryCodeEvent(this, "", mlist.get(index)));
        }
    }

    @Override
    public int getCurrIndex() {
        // Returns -1 if the selected bean is not in the current list.
        return mlist.indexOf(seleFooterMenu);
    }

    @Override
    public String getCurrText() {
        return seleFooterMenu.getText();
    }
}
