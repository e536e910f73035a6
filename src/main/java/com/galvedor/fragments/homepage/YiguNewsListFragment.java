/*
 * Shows a tab strip over a ViewPager with one news page per InformationTypeEnum constant.
 * onCreateView collects each constant's message in declaration order. That list gives both the tab
 * titles and the tab value handed to each YiguNewsTabFragment page. The pager uses the child
 * fragment manager, so its pages are nested inside this fragment.
 */
package com.galvedor.fragments.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvedor.R;
import com.galvedor.base.BaseFragment;
import com.galvedor.constant.InformationTypeEnum;
import com.galvedor.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class YiguNewsListFragment extends BaseFragment {

	private View rootView;
	private List<String> typeList;
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.yigunews_fragment,
				container, false);
		typeList = new ArrayList<String>();
		for (InformationTypeEnum type : InformationTypeEnum.values()) {
			typeList.add(type.getMessage());
		}

		tabs = (PagerSlidingTabStrip)rootView.findViewById(R.id.tabs);
		tabs.setIndicatorColorResource(R.color.orange);
		tabs.setIndicatorHeight(6);
		tabs.setShouldExpand(true);
		viewPager = (ViewPager)rootView.findViewById(R.id.viewPager);
		// setTypeList must run before setAdapter, because getCount calls typeList.size() and would
		// throw on a null list.
		MyPagerAdapter myPagerAdapter = new MyPagerAdapter(super.getChildFragmentManager());
		myPagerAdapter.setTypeList(typeList);
		viewPager.setAdapter(myPagerAdapter);
		// Bound after the adapter is set so the strip can read the page titles from it.
		tabs.setViewPager(viewPager);
		return rootView;
	}

	private class MyPagerAdapter extends FragmentPagerAdapter {

		private List<String> typeList;

		public List<String> getTypeList() {
			return typeList;
		}

		public void setTypeList(List<String> typeList) {
			this.typeList = typeList;
		}

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls getItem only when it holds no fragment for the position,
			// so restored fragments get their tab and main activity in instantiateItem.
			YiguNewsTabFragment fragment = new YiguNewsTabFragment();
			fragment.setTab(typeList.get(position));
			return fragment.setMain(mainActivity);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Runs for both new and reused pages, so every page gets its tab and main activity
			// again. The cast relies on getItem being the only source of pages.
			YiguNewsTabFragment fragment = (YiguNewsTabFragment) super.instantiateItem(container, position);
			fragment.setTab(typeList.get(position));
			fragment.setMain(mainActivity);
			return fragment;
		}

		@Override
		public int getCount() {
			// One page per enum constant.
			return typeList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return typeList.get(position);
		}
	}
}
