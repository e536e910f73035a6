/*
 * Drives PageActivity hosts through Robolectric to check the page framework. A host is started
 * with a page class name in EXTRA_PAGE, further pages are pushed with jumpTo and popped with
 * goback, and the page on top is read from the activity's currentPageMakerWrapper. ButtonPage
 * supplies one button bean, and FragmentPage reuses it inside a given fragment type with optional
 * replacement data and request counters. Lists only create item views when they are laid out, so
 * shownButton measures and lays out a page's RecyclerView before the view-tree searches find and
 * text look for a button or a label. Most steps idle the main looper so that posted fragment
 * transactions and data loads finish before asserting.
 */
package com.fenrivan.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.nframe.page.SimplePageMaker;
import com.fenrivan.beanview.bean.form.ButtonBean;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.IDataTrans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * F2: pages in a DhccActivity (the framework's host PageActivity), shown through R.raw.view.
 */
@RunWith(RobolectricTestRunner.class)
public class PageFrameworkTest {

    /** A page with one button row; it records the clicks it is told of and answers Back with goBack. */
    public static class ButtonPage extends PageDataMaker {
        /**
         * Returned by onGoBack to steer Back, as the jump test traces. onToolBarSetter also reads
         * it for the title, so goBack 0 gives 第1页.
         */
        int goBack;
        /**
         * Query codes this page has been told of, used to show that a click reaches only its own
         * page.
         */
        final List<String> codes = new ArrayList<>();
        /**
         * Set after super.onDestroy, so it shows that the framework destroyed the page when
         * popping it.
         */
        boolean destroyed;
        private RecycleFragment fragment;

        @Override public void onCreate() { }
        /**
         * Reads goBack when the toolbar is built, so changing it later does not retitle the page;
         * the back button calls pageManager.goback.
         */
        @Override public void onToolBarSetter() {
            com.fenrivan.beanview.toolbar.bean.ToolbarBean toolbarBean = new com.fenrivan.beanview.toolbar.bean.ToolbarBean();
            toolbarBean.setTitle("第" + (goBack + 1) + "页");
            toolbarBean.setGoBackClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageManager.goback();
                }
            });
            toolBarManager.setToolBarView(com.fenrivan.beanview.helper.BeanViewHelper.getBeanView(toolbarBean,
                    com.fenrivan.beanview.toolbar.TitleCenterBtnBarView.class, toolBarManager.getToolBarParent()));
        }
        /**
         * Lists the binding resources that the page's beans are shown through.
         */
        @Override public int[] getViewBeanBinder() {
            return new int[]{com.fenrivan.beanview.R.raw.view, com.fenrivan.beanview.R.raw.view_client};
        }
        /**
         * Created once and cached, so the host, shownButton and the toolbar test all reach the
         * same fragment.
         */
        @Override public BaseFragment getFragment() {
            if (fragment == null)
                fragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
            return fragment;
        }
        /**
         * One button bean carrying query code commit; clicking its view raises the QueryCodeEvent
         * that onQueryCodeEvent records.
         */
        @Override public void getPageData(IDataTrans iDataTrans) {
            ButtonBean bean = new ButtonBean();
            bean.setText("提交");
            bean.setQueryCode("commit");
            iDataTrans.setPageData(Collections.singletonList(bean));
        }
        @Override public void getMoreData(IDataTrans iDataTrans) { }
        @Override public void writeToParcel(Parcel dest, int flags) { }
        @Override public void readFromParcel(Parcel source, ClassLoader classLoader) { }
        @Override protected void onQueryCodeEvent(QueryCodeEvent event) { codes.add(event.getQueryCode()); }
        @Override public int onGoBack() { return goBack; }
        @Override public void onDestroy() { super.onDestroy(); destroyed = true; }
    }

    /** A ButtonPage shown in the fragment it is given; it counts the data and more-data requests. */
    public static class FragmentPage extends ButtonPage {
        final BaseFragment given;
        /**
         * Counts getPageData and getMoreData calls. The first getPageData comes when the page is
         * shown, so one refresh makes the count 2.
         */
        int pageRequests, moreRequests;
        /**
         * When set, this list is shown instead of the single button; an empty list empties the
         * page.
         */
        List<?> data;

        FragmentPage(BaseFragment given) {
            this.given = given;
        }

        /**
         * Binds the given fragment only while it has no tag and is not added, so once the host has
         * placed it, later calls return it untouched.
         */
        @Override public BaseFragment getFragment() {
            if (given.getTag() == null && !given.isAdded())
                given.setPageDataMaker(this);
            return given;
        }
        @Override public void getPageData(IDataTrans iDataTrans) {
            pageRequests++;
            if (data != null)
                iDataTrans.setPageData(data);
            else
                super.getPageData(iDataTrans);
        }
        /**
         * Each more-data request appends one button bean labelled 更多.
         */
        @Override public void getMoreData(IDataTrans iDataTrans) {
            moreRequests++;
            ButtonBean bean = new ButtonBean();
            bean.setText("更多");
            iDataTrans.setMorePageData(Collections.singletonList(bean));
        }
    }

    /**
     * Names the first page's class in EXTRA_PAGE, merges any extras into the intent and runs the
     * activity through setup.
     */
    private static ActivityController<PageActivity> host(Class<? extends PageDataMaker> first, Bundle extras) {
        Intent intent = new Intent().putExtra(PageActivity.EXTRA_PAGE, first.getName());
        if (extras != null)
            intent.putExtras(extras);
        return Robolectric.buildActivity(PageActivity.class, intent).setup();
    }

    private static PageDataMaker current(DhccActivity activity) {
        return activity.currentPageMakerWrapper.getParcelable();
    }

    /**
     * Depth-first search that returns the view itself if it matches, otherwise the first matching
     * descendant in child order, or null.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * Same search as find, but for a TextView whose text equals the given string exactly; buttons
     * match too, since they are TextViews.
     */
    private static View text(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * RecyclerView creates and binds item views only during layout, so the list is measured and
     * laid out at a fixed 480 by 800 before the first Button in it is taken.
     */
    private static Button shownButton(PageDataMaker page) {
        RecyclerView list = (RecyclerView) find(page.getFragment().getView(), RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return (Button) find(list, Button.class);
    }

    @Test
    public void firstPageShowsItsBeansThroughTheBindingFile() {
        // GangTongActivity's first page lists the beans of release_order_op_list
        DhccActivity activity = Robolectric.buildActivity(com.example.nframe.GangTongActivity.class).setup().get();
        // Lets the first page's fragment attach and its data load before the list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) find(current(activity).getFragment().getView(), RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertNotNull(text(list, "品种"));
    }

    @Test
    public void jumpToAndGoBackFollowOnGoBack() {
        PageActivity activity = host(ButtonPage.class, null).get();
        ButtonPage first = (ButtonPage) current(activity);
        ButtonPage second = new ButtonPage();
        activity.jumpTo(second);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, current(activity));
        // The page underneath is hidden, not removed, so it can be shown again on return.
        assertTrue(first.getFragment().isHidden());

        second.goBack = 2;                       // 2: stays
        activity.goback();
        assertSame(second, current(activity));

        second.goBack = 0;                       // 0: back to the page under it
        activity.goback();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, current(activity));
        assertTrue(second.destroyed);
        assertFalse(first.getFragment().isHidden());

        first.goBack = 1;                        // 1: only a second Back within 2 s leaves
        activity.goback();
        assertFalse(activity.isFinishing());
        activity.goback();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theListFragmentsShowThePageBeans() {
        PageActivity activity = host(ButtonPage.class, null).get();
        // Each list fragment type is pushed on top of the previous one in its own FragmentPage;
        // the assertion message names the type that failed.
        for (BaseFragment fragment : new BaseFragment[]{new com.fenrivan.beanview.fragments.CoordinatorFragment(),
                new com.fenrivan.beanview.fragments.SwipeCoordinatorFragment(), new com.fenrivan.beanview.fragments.LdwRecycleFragment(),
                new com.fenrivan.beanview.fragments.SwipeRecycleFragment()}) {
            FragmentPage page = new FragmentPage(fragment);
            activity.jumpTo(page);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragment.getClass().getSimpleName(), "提交", shownButton(page).getText().toString());
        }
    }

    @Test
    public void footerCityEchoAndWebFragmentsShowTheirContent() {
        PageActivity activity = host(ButtonPage.class, null).get();

        List<com.fenrivan.beanview.bean.FooterMenuBean> menu = new ArrayList<>();
        // Two menu entries, each with its own ButtonPage; only the second is marked as selected.
        for (String title : new String[]{"首页", "我的"}) {
            com.fenrivan.beanview.bean.FooterMenuBean item = new com.fenrivan.beanview.bean.FooterMenuBean();
            item.setText(title);
            item.setSelect("我的".equals(title));
            item.setPageDataMakerInstance(new ButtonPage());
            menu.add(item);
        }
        FragmentPage footer = new FragmentPage(new com.fenrivan.beanview.fragments.FooterNormalFragment());
        footer.data = menu;
        activity.jumpTo(footer);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(text(footer.getFragment().getView(), "首页"));
        // The selected entry's page is the one shown, with its own button bean.
        assertEquals("提交", shownButton(menu.get(1).getPageDataMakerInstance()).getText().toString());

        List<com.fenrivan.beanview.bean.CityBean> cities = new ArrayList<>();
        for (String name : new String[]{"A", "安庆市", "B", "北京市"}) {
            com.fenrivan.beanview.bean.CityBean city = new com.fenrivan.beanview.bean.CityBean();
            city.setName(name);
            cities.add(city);
        }
        // The city beans replace the page data, so the list shows their names.
        FragmentPage citySel = new FragmentPage(new com.fenrivan.beanview.fragments.CitySelFragment());
        citySel.data = cities;
        activity.jumpTo(citySel);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) find(citySel.getFragment().getView(), RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertNotNull(text(list, "北京市"));

        // setStatus returns the fragment, so it can be passed straight to FragmentPage; the page
        // data is still the single button.
        FragmentPage echo = new FragmentPage(new com.fenrivan.beanview.fragments.EchoRecyclerFragment().setStatus("01"));
        activity.jumpTo(echo);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提交", shownButton(echo).getText().toString());

        // A one-element array, so the anonymous page can hand the web view back to the test.
        final android.webkit.WebView[] web = new android.webkit.WebView[1];
        final com.fenrivan.beanview.fragments.WebViewFragment webFragment = new com.fenrivan.beanview.fragments.WebViewFragment();
        FragmentPage webPage = new FragmentPage(webFragment) {
            // Captures the web view when page data is requested, which shows it exists by then; no
            // data is set.
            @Override public void getPageData(IDataTrans iDataTrans) {
                web[0] = webFragment.getWebView();
            }
        };
        activity.jumpTo(webPage);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(web[0]);
    }

    @Test
    public void swipeListRefreshesAndLoadsMore() {
        PageActivity activity = host(ButtonPage.class, null).get();
        com.fenrivan.beanview.fragments.SwipeRecycleFragment fragment = new com.fenrivan.beanview.fragments.SwipeRecycleFragment();
        FragmentPage page = new FragmentPage(fragment);
        activity.jumpTo(page);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) find(fragment.getView(), RecyclerView.class);
        // A manual refresh requests page data again, on top of the request made when the page was
        // shown.
        fragment.onRefresh();
        assertEquals(2, page.pageRequests);
        // Loading more calls getMoreData once and appends its button to the list.
        fragment.onPullfresh();
        assertEquals(1, page.moreRequests);
        fragment.setNoMoreData(true);
        // Called only for its measuring and layout, so the footer view exists before it is looked
        // up.
        shownButton(page);
        assertEquals(3, list.getAdapter().getItemCount());      // 提交, 更多 and the footer
        assertNotNull(text(list, "没有更多数据"));
    }

    @Test
    public void swipeListSetWithoutFooterBeforeItIsShownStaysWithoutOne() {
        PageActivity activity = host(ButtonPage.class, null).get();
        // setNoFooter returns the fragment and is applied before the page is shown.
        com.fenrivan.beanview.fragments.SwipeRecycleFragment fragment = new com.fenrivan.beanview.fragments.SwipeRecycleFragment().setNoFooter(true);
        FragmentPage page = new FragmentPage(fragment);
        activity.jumpTo(page);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提交", shownButton(page).getText().toString());
        RecyclerView list = (RecyclerView) find(fragment.getView(), RecyclerView.class);
        // Only the button bean is listed, with no footer item.
        assertEquals(1, list.getAdapter().getItemCount());
        // Empty data passed through a refresh clears the list, and still no footer is added.
        page.data = Collections.emptyList();
        fragment.onRefresh();
        shownButton(page);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void toolbarShowsTheTitleAndItsBackButtonGoesBack() {
        PageActivity activity = host(ButtonPage.class, null).get();
        ButtonPage first = (ButtonPage) current(activity);
        ButtonPage second = new ButtonPage();
        second.goBack = 0;
        activity.jumpTo(second);
        shadowOf(Looper.getMainLooper()).idle();
        // With goBack 0 the title reads 第1页, and the title is found inside the fragment's view.
        assertNotNull(text(second.getFragment().getView(), "第1页"));
        // The toolbar's back button calls pageManager.goback, and since onGoBack returns 0, the
        // first page comes back.
        second.getFragment().getView().findViewById(com.fenrivan.beanview.R.id.go_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, current(activity));
    }

    @Test
    public void theStackOutlivesARecreatedActivity() {
        // The stack starts with SimplePageMaker, and a ButtonPage with a step extra is pushed on
        // top before recreate.
        ActivityController<PageActivity> controller = host(SimplePageMaker.class, null);
        Bundle extras = new Bundle();
        extras.putString("step", "2");
        controller.get().jumpTo(new ButtonPage().setExtras(extras));
        shadowOf(Looper.getMainLooper()).idle();
        // recreate rebuilds the activity; the page class, its extras and the page beneath must all
        // come back.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        PageActivity activity = controller.get();
        assertTrue(current(activity) instanceof ButtonPage);
        assertEquals("2", current(activity).getExtras().getString("step"));
        assertEquals("提交", shownButton(current(activity)).getText().toString());
        activity.goback();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof SimplePageMaker);
        assertNotNull(shownButton(current(activity)));
    }

    @Test
    public void backOnTheOnlyPageFinishes() {
        // goBack is 0 by default, and with no page underneath, Back finishes the activity.
        PageActivity activity = host(ButtonPage.class, null).get();
        activity.goback();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void jumpToActivityOpensAHostWithThatPageAndExtras() {
        PageActivity activity = host(ButtonPage.class, null).get();
        Bundle extras = new Bundle();
        extras.putString("listNo", "L-7");
        // Starts a new PageActivity rather than pushing onto this one; the started intent is only
        // recorded, so the test builds the next activity from it.
        activity.jumpToActivity(SimplePageMaker.class, extras);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), started.getComponent().getClassName());

        PageActivity next = Robolectric.buildActivity(PageActivity.class, started).setup().get();
        assertTrue(current(next) instanceof SimplePageMaker);
        assertEquals("L-7", current(next).getExtras().getString("listNo"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("SimplePageMaker's ButtonBean is shown by ButtonBeanView", shownButton(current(next)));
    }

    @Test
    public void clicksReachOnlyThePageTheyAreShownOn() {
        PageActivity activity = host(ButtonPage.class, null).get();
        ButtonPage first = (ButtonPage) current(activity);
        ButtonPage second = new ButtonPage();
        activity.jumpTo(second);
        shadowOf(Looper.getMainLooper()).idle();

        // The button is taken from the second page's own list.
        shownButton(second).performClick();
        assertEquals(Collections.singletonList("commit"), second.codes);
        assertTrue(first.codes.isEmpty());
    }

    @Test
    public void photoPickerResultComesBackThroughTheHost() throws Exception {
        java.io.File dir = java.nio.file.Files.createTempDirectory("photos").toFile();
        // Two images and a text file. With a photo count of 1, only a.png comes back, so the text
        // file is left out and a.png comes before b.jpg.
        for (String name : new String[]{"b.jpg", "a.png", "notes.txt"})
            new java.io.File(dir, name).createNewFile();
        // Points the picker at the temporary folder through its directory property.
        System.setProperty(me.iwf.photopicker.PhotoPicker.DIR_PROPERTY, dir.getPath());
        // Started only so that a host activity is running; its controller is not needed.
        host(ButtonPage.class, null);
        final List<String> got = new ArrayList<>();
        com.fenrivan.framework.photopicker.TPhotoPickerPromise.get().setPhotoCount(1)
                .then(new com.fenrivan.framework.photopicker.TPhotoPickerPromise.OnPhotoPickerEventResolve() {
                    @Override
                    public Object onResolve(com.fenrivan.framework.event.PhotoPickerEvent event) {
                        got.addAll(event.getPhotos());
                        return null;
                    }
                }).start();
        // Idling runs the posted picker work and the resolve callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(new java.io.File(dir, "a.png").getAbsolutePath()), got);
    }

    @Test
    public void autoResIdFieldsAreFilledAndForceUpdateRedraws() {
        PageActivity activity = host(SimplePageMaker.class, null).get();
        ButtonBean bean = new ButtonBean();
        bean.setText("保存");                    // not bound yet: nothing happens
        // A bare FrameLayout is enough as the parent; the bean view is not attached to any page.
        ViewGroup parent = new android.widget.FrameLayout(activity);
        View view = com.fenrivan.beanview.helper.BeanViewHelper.getBeanView(bean,
                com.fenrivan.beanview.beanview.form.ButtonBeanView.class, parent).getView();
        Button button = (Button) find(view, Button.class);
        assertEquals("保存", button.getText().toString());
        // Changing the bean after binding updates the button at once, with no rebind.
        bean.setDisable(true);
        assertFalse(button.isEnabled());
    }
}
