package com.galvedor.screens;

import static com.galvedor.screens.Screens.screen;
import static com.galvedor.screens.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.PopupWindow;

import com.example.nframe.page.gangtong.ReleaseOrderMaiPageMaker;
import com.example.nframe.page.gangtong.TradeListPageMaker;
import com.fenrivan.framework.activity.PageActivity;
import com.fenrivan.framework.base.PageDataMaker;
import com.galvedor.R;
import com.galvedor.activity.ListDetailActivity;
import com.galvedor.activity.myldw.MyCollectionActivity;
import com.galvedor.base.ActivityExtendInterface;
import com.galvedor.page.HomePageMaker;
import com.galvedor.page.SettingPageMaker;
import com.galvedor.page.UserInfoMaker;
import com.galvedor.page.YiguNewsListPageMaker;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubs.gateway.GatewayServer;

/** G17 [hosted]: the page-maker home and account pages that nothing in the app starts, in a DhccActivity host. */
@RunWith(RobolectricTestRunner.class)
public class ScreensHostedTest {

    /** A page host that is also an ActivityExtendInterface, as UserInfoMaker's fragments need. */
    public static class ExtendHost extends PageActivity implements ActivityExtendInterface {
        public void setShowMenu(boolean isShow) { }
        public void bootMenuJumpByText(String str) { }
        public void jumpToFragment(Fragment fragment) { }
        public void changeFrameback() { }
        public void changeToFragment(Fragment fragment) { }
        public FragmentTransaction getFragmentTransaction() { return null; }
        public void addDrawer(View view) { }
        public void openDrawer(int i) { }
        public void closeDrawer() { }
    }

    @Before
    public void server() {
        GatewayServer.ensureStarted();
    }

    /** What DhccActivity.jumpToActivity starts for a page maker. */
    private static <T extends PageActivity> T host(Class<T> type, Class<? extends PageDataMaker> page) {
        return Robolectric.buildActivity(type, new Intent().putExtra(PageActivity.EXTRA_PAGE, page.getName())).setup().get();
    }

    /** HomePageMaker: banner and news from the stand-in; the buy popup browses, the sell popup publishes (role indiv1000); a news row opens NewsDetailWebPageMaker. */
    @Test
    public void g17HomePageMakerBannerNewsAndPopups() throws Exception {
        Screens.login(Robolectric.buildActivity(Activity.class).setup().get(), "S1002", "indiv", "李个人", "C1002", "indiv1000");
        final ExtendHost home = host(ExtendHost.class, HomePageMaker.class);
        waitFor(home, new Callable<Boolean>() {
            public Boolean call() {
                return screen(home).contains("行业快报：东北玉米价格周报第1期") && home.findViewById(R.id.flow_image) != null;
            }
        });
        home.findViewById(R.id.tradeCenter).performClick();
        PopupWindow buy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        buy.getContentView().findViewById(R.id.lookbtn).performClick();
        Intent look = shadowOf(home).getNextStartedActivity();
        assertEquals(TradeListPageMaker.class.getName(), look.getStringExtra(PageActivity.EXTRA_PAGE));
        assertEquals("12", look.getStringExtra("transDirect"));
        home.findViewById(R.id.infoCenter).performClick();
        PopupWindow sell = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sell.getContentView().findViewById(R.id.tradebtn).performClick();
        Intent publish = shadowOf(home).getNextStartedActivity();
        assertEquals(ReleaseOrderMaiPageMaker.class.getName(), publish.getStringExtra(PageActivity.EXTRA_PAGE));
        assertEquals("11", publish.getStringExtra("transDirect"));
        View news = Screens.find(home.getWindow().getDecorView(), "行业快报：东北玉米价格周报第1期");
        while (!news.hasOnClickListeners())
            news = (View) news.getParent();
        news.performClick();
        waitFor(home, new Callable<Boolean>() {
            public Boolean call() {
                return home.findViewById(R.id.webView1) != null;
            }
        });
    }

    /** UserInfoMaker (UserHome of the stored login), SettingPageMaker (退出登录 shown), YiguNewsListPageMaker's news. */
    @Test
    public void g17AccountSettingAndNewsPages() throws Exception {
        Screens.login(Robolectric.buildActivity(Activity.class).setup().get(), "S1002", "indiv", "李个人", "C1002", "indiv1000");
        ExtendHost account = host(ExtendHost.class, UserInfoMaker.class);
        assertTrue(screen(account), screen(account).contains("欢迎您，李个人"));
        PageActivity setting = host(PageActivity.class, SettingPageMaker.class);
        assertTrue(screen(setting), screen(setting).contains("退出登录"));
        final PageActivity news = host(PageActivity.class, YiguNewsListPageMaker.class);
        waitFor(news, new Callable<Boolean>() {
            public Boolean call() {
                return screen(news).contains("东北玉米价格周报");
            }
        });
    }

    /** [hosted] ListDetailActivity: a listing's detail saved as a favourite; its back opens the favourites with it. */
    @Test
    public void listDetailActivitySavesAFavourite() throws Exception {
        Screens.login(Robolectric.buildActivity(Activity.class).setup().get(), "S1007", "manager", "周主管", "C1003", "manager1000");
        Bundle listing = new Bundle();
        listing.putString("listNo", "L1004");
        listing.putBoolean("flag", true);
        final ListDetailActivity detail = Robolectric.buildActivity(ListDetailActivity.class, new Intent().putExtra("bundle", listing)).setup().get();
        waitFor(detail, new Callable<Boolean>() {
            public Boolean call() {
                return screen(detail).contains("销售2025年国产大豆800吨");
            }
        });
        detail.findViewById(R.id.addAttention).performClick();
        waitFor(detail, new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null
                        && "收藏成功！".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
            }
        });
        detail.findViewById(R.id.goToBack).performClick();
        final MyCollectionActivity favourites = Screens.next(detail, MyCollectionActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final ListView rows = ((PullToRefreshListView) favourites.findViewById(R.id.listView)).getRefreshableView();
        waitFor(favourites, new Callable<Boolean>() {
            public Boolean call() {
                return Screens.rows(rows).contains("销售2025年国产大豆800吨");
            }
        });
    }
}
