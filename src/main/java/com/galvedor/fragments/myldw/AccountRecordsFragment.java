/*
 * Builds a tabbed pager of account records. A FragmentPagerAdapter makes one
 * AccountRecordsTabFragment per account code, and the TabLayout takes its labels from
 * getPageTitle.
 */
package com.galvedor.fragments.myldw;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvedor.R;
import com.galvedor.base.BaseFragment;

/**
 * 资金记录：每种账户类型一个页签，页签的代码作为 paymentType 查询该账户的记录。
 */
public class AccountRecordsFragment extends BaseFragment {

    private static final String[] TITLES = {"保证金账户", "资金账户", "货款账户"};
    /**
     * Parallel to TITLES by index: 保证金账户 is "1", 资金账户 is "3" and 货款账户 is "4". getCount uses
     * CODES.length while getPageTitle indexes TITLES, so the two arrays must stay the same length.
     */
    private static final String[] CODES = {"1", "3", "4"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.account_records_fragment, container, false);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        // The child fragment manager is used because the pages live inside this fragment.
        // FragmentPagerAdapter calls getItem only when a page is first needed.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                AccountRecordsTabFragment fragment = new AccountRecordsTabFragment();
                fragment.setTab(CODES[position]);
                // setMain returns the fragment, so the page is configured and returned in one
                // expression.
                return fragment.setMain(mainActivity);
            }

            @Override
            public int getCount() {
                return CODES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) rootView.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        return rootView;
    }
}
