/*
 * Backs a view pager with one page per footer menu item, each page being the fragment of that
 * item's page maker instance.
 */
package com.fenrivan.beanview.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenrivan.beanview.bean.FooterMenuBean;

import java.util.List;

/**
 * One page per footer menu item: the fragment of its page maker.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<FooterMenuBean> list;

    public ViewPagerAdapter(FragmentManager fm, List<FooterMenuBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment is taken from the item's page maker each time the pager asks for a
        // position.
        return list.get(position).getPageDataMakerInstance().getFragment();
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
