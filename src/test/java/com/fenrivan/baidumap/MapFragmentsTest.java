/*
 * Starts a PageActivity whose page class, named in EXTRA_PAGE, shows a map fragment. The test then
 * drives that fragment by typing into its search box, clicking the search button and touching the
 * map view. open first clears LocationHelper's static location fields and the captured selection,
 * because both are static and would otherwise carry over between tests; closeHost tears the host
 * down after each test. SearchFragment reports chosen places through its listener into selAddress
 * and selLatLng, while SelMapFragment's results are counted as children of the MapView. Each step
 * idles the main looper so that posted work has finished before the assertions.
 */
package com.fenrivan.baidumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.fenrivan.baidumap.fragment.BMapFragment;
import com.fenrivan.baidumap.fragment.SearchFragment;
import com.fenrivan.baidumap.fragment.SelMapFragment;
import com.fenrivan.baidumap.helper.LocationHelper;
import com.fenrivan.framework.activity.PageActivity;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.iface.IDataTrans;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** F3: the map fragments in a page maker's host (PageActivity), over the map stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentsTest {
    /**
     * Static so that the listener created inside the static SearchPage can write it; open resets
     * it to null at the start of each test.
     */
    static String selAddress;
    static LatLng selLatLng;
    /**
     * Kept so that closeHost can pause, stop and destroy the activity; it stays null if open never
     * reached the build.
     */
    private ActivityController<PageActivity> host;

    /** A page whose fragment is SearchFragment; the selection is kept for the test. */
    public static class SearchPage extends MapPage {
        /**
         * Creates the fragment once and caches it, so the host and later calls share one instance.
         * Its listener copies each chosen address and position into the static fields.
         */
        @NonNull
        @Override
        public BaseFragment getFragment() {
            if (fragment == null) {
                fragment = new SearchFragment().setOnSelPosListener(new SearchFragment.OnSelPosListener() {
                    @Override
                    public void onSelectPosition(String address, LatLng latLng) {
                        selAddress = address;
                        selLatLng = latLng;
                    }
                }).setPageDataMaker(this);
            }
            return fragment;
        }
    }

    /**
     * Shows SelMapFragment with no selection listener set; its search results are checked through
     * the map view's children instead.
     */
    public static class SelMapPage extends MapPage {
        @NonNull
        @Override
        public BaseFragment getFragment() {
            if (fragment == null) {
                fragment = new SelMapFragment().setPageDataMaker(this);
            }
            return fragment;
        }
    }

    /**
     * Every page callback is an empty override, so all behaviour under test comes from the
     * fragment; open hands the host only the class name.
     */
    public abstract static class MapPage extends PageDataMaker {
        BaseFragment fragment;

        @Override public void onCreate() { }
        @Override public void onToolBarSetter() { }
        @Override public int[] getViewBeanBinder() { return new int[0]; }
        @Override public void getPageData(IDataTrans iDataTrans) { }
        @Override public void getMoreData(IDataTrans iDataTrans) { }
        @Override public void writeToParcel(Parcel dest, int flags) { }
        @Override public void readFromParcel(Parcel source, ClassLoader classLoader) { }
    }

    private BMapFragment open(Class<? extends MapPage> page) {
        // These LocationHelper fields are static, so without this reset a fix from an earlier test
        // would already be in place.
        LocationHelper.location = null;
        LocationHelper.latLng = null;
        LocationHelper.city = null;
        selAddress = null;
        selLatLng = null;
        // The activity that opens the host has set AttrGet up, as every DhccActivity does.
        AttrGet.setInit(Robolectric.buildActivity(Activity.class).setup().get(), null);
        Intent intent = new Intent().putExtra(PageActivity.EXTRA_PAGE, page.getName());
        host = Robolectric.buildActivity(PageActivity.class, intent).setup();
        // Runs posted fragment work so that the page's fragment is attached before the fragment
        // manager is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the page's own fragment is the first one the host added.
        return (BMapFragment) host.get().getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Types text into the search box and clicks the button on its right, then idles so the search
     * result is delivered before the caller asserts.
     */
    private void search(View root, String text) {
        ((EditText) root.findViewById(R.id.id_edit_text)).setText(text);
        root.findViewById(R.id.id_input_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closeHost() {
        // Guarded because open may have failed before host was assigned.
        if (host != null) host.pause().stop().destroy();
    }

    @Test
    public void searchFragmentTakesTheLocationThenATypedPlaceThenALongPressedOne() {
        BMapFragment fragment = open(SearchPage.class);
        View root = fragment.getView();

        // The nframe activities start a LocationHelper; its fix reaches the page over the bus.
        new LocationHelper(host.get());
        // Lets the location fix be delivered; the fragment then fills the search box and reports
        // the located address as the selection.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("大连市", LocationHelper.city);
        assertEquals("辽宁省大连市中山区人民路", ((EditText) root.findViewById(R.id.id_edit_text)).getText().toString());
        assertEquals("辽宁省大连市中山区人民路", selAddress);
        assertEquals(38.9205, selLatLng.latitude, 1e-9);

        // A typed place replaces the located selection with its own address and coordinates.
        search(root, "大连港");
        assertEquals("大连港", selAddress);
        assertEquals(38.9272, selLatLng.latitude, 1e-9);
        assertEquals(121.6621, selLatLng.longitude, 1e-9);

        // A long press at the located position picks the nearest known address.
        fragment.setCenter(LocationHelper.latLng);
        MapView mapView = (MapView) root.findViewById(R.id.map_view);
        // The centre of the map view, where setCenter has just placed the located position.
        float x = mapView.getWidth() / 2f, y = mapView.getHeight() / 2f;
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Sending ACTION_DOWN with no ACTION_UP and advancing the clock two seconds turns the
        // touch into a long press; the chosen address then also appears in the search box.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("辽宁省大连市中山区长江路", selAddress);
        assertEquals("辽宁省大连市中山区长江路", ((EditText) root.findViewById(R.id.id_edit_text)).getText().toString());
    }

    @Test
    public void searchRefusesAnEmptyAddressAndReportsAnUnknownOne() {
        View root = open(SearchPage.class).getView();
        // An empty query is refused with a toast before any lookup.
        search(root, "");
        assertEquals("不能查询空地址", ShadowToast.getTextOfLatestToast());
        search(root, "不存在的地方");
        assertEquals("没有查到地址", ShadowToast.getTextOfLatestToast());
        // Neither query produced a selection, and this test has no location fix, so the listener
        // never fired.
        assertNull(selAddress);
    }

    @Test
    public void selMapFragmentMarksEveryPlaceFoundInTheCurrentCity() {
        View root = open(SelMapPage.class).getView();
        // The location fix supplies the current city that the search results are matched against.
        new LocationHelper(host.get());
        shadowOf(Looper.getMainLooper()).idle();

        MapView mapView = (MapView) root.findViewById(R.id.map_view);
        search(root, "港");
        // 大连港 and 大窑湾港区 lie in 大连市; 营口港 and 锦州港 do not.
        assertEquals(2, mapView.getChildCount());
        search(root, "不存在的地方");
        // A search with no hits removes the earlier markers as well as showing the toast.
        assertEquals(0, mapView.getChildCount());
        assertEquals("没有查到地址", ShadowToast.getTextOfLatestToast());
    }
}
