/*
 * Robolectric tests of the screens that PageActivity and PageMainActivity host by loading the page
 * maker named in the EXTRA_PAGE extra, plus ListDetailActivity. Each test starts GatewayServer and
 * stores a login with Screens.login where it needs one. It then builds the activity and calls
 * Screens.waitFor, which pumps the main looper until server-loaded text appears, before it clicks
 * anything. The host helper builds an activity the way the app's own jump does. openNewsAndBack is
 * shared by both news tests: it opens a row's web detail and checks that Back restores the same
 * list inside the same activity.
 */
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
import android.view.View;
import android.widget.EditText;

import com.example.nframe.page.gangtong.ReleaseOrderMaiPageMaker;
import com.example.nframe.page.gangtong.TradeListPageMaker;
import com.fenrivan.framework.activity.PageActivity;
import com.fenrivan.framework.base.PageDataMaker;
import com.galvedor.R;
import com.galvedor.activity.ListDetailActivity;
import com.galvedor.activity.myldw.MyCollectionActivity;
import com.galvedor.activitys.PageMainActivity;
import com.galvedor.page.NewsListPageMaker;
import com.galvedor.page.SettingPageMaker;
import com.galvedor.page.YiguNewsListPageMaker;
import com.galvedor.page.YiguNewsTabPageMaker;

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

/** G17 [hosted]: the page-maker home (PageMainActivity, its footer of HomePageMaker and UserInfoMaker) and the news and settings page makers. */
@RunWith(RobolectricTestRunner.class)
public class ScreensHostedTest {

    @Before
    public void server() {
        // Every test reaches the gateway, so it is started before each one.
        GatewayServer.ensureStarted();
    }

    /** What DhccActivity.jumpToActivity starts for a page maker. */
    private static <T extends PageActivity> T host(Class<T> type, Class<? extends PageDataMaker> page) {
        // The host reads the page maker's class name from EXTRA_PAGE while it is created, so once
        // setup() returns the requested page is already built.
        return Robolectric.buildActivity(type, new Intent().putExtra(PageActivity.EXTRA_PAGE, page.getName())).setup().get();
    }

    /** Clicks the row showing this text, opens its NewsDetailWebPageMaker, and Back returns to the list. */
    private static void openNewsAndBack(final PageActivity host, String title) throws Exception {
        // find returns the TextView that holds the title, but the click listener sits on an
        // ancestor row, so the loop climbs parents until it reaches a view that has one.
        View news = Screens.find(host.getWindow().getDecorView(), title);
        while (!news.hasOnClickListeners())
            news = (View) news.getParent();
        news.performClick();
        // The detail counts as open once webView1 exists in the host's view tree.
        waitFor(host, new Callable<Boolean>() {
            public Boolean call() {
                return host.findViewById(R.id.webView1) != null;
            }
        });
        // Back has to close the detail inside the host: the next check requires the web view to be
        // gone while the activity is not finishing.
        host.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(host.findViewById(R.id.webView1) == null && !host.isFinishing());
        // isShown, not just find, so the row must be visible again rather than merely present in
        // the tree.
        assertTrue(screen(host), Screens.find(host.getWindow().getDecorView(), title).isShown());
    }

    /** Logged out, 我要买货 leads to footer tab 1's log-in form; a right log-in shows UserHome there; back on 主页 the buy popup browses, the sell popup publishes and a news row opens. */
    @Test
    public void g17PageMainFooterLogsInAndOpensNews() throws Exception {
        // No login is stored here, so the footer's login form is what 我要买货 leads to.
        final PageMainActivity home = Robolectric.buildActivity(PageMainActivity.class).setup().get();
        waitFor(home, new Callable<Boolean>() {
            public Boolean call() {
                // Both the first news title and the flow image must be present before the home is
                // treated as loaded.
                return screen(home).contains("行业快报：东北玉米价格周报第1期") && home.findViewById(R.id.flow_image) != null;
            }
        });
        home.findViewById(R.id.tradeCenter).performClick();
        // tradeCenter opens a popup; its tradebtn is the buy entry, and while logged out it
        // switches the footer to the login form.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tradebtn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The login fields must be showing while the home's infoCenter tile is hidden, which
        // proves the footer tab changed.
        assertTrue(screen(home), home.findViewById(R.id.userId).isShown() && !home.findViewById(R.id.infoCenter).isShown());
        ((EditText) home.findViewById(R.id.userId)).setText("indiv");
        ((EditText) home.findViewById(R.id.password)).setText("123456");
        // Clicks the button by its visible text, through Screens.click.
        Screens.click(home, "登录");
        waitFor(home, new Callable<Boolean>() {
            public Boolean call() {
                // The welcome line appears only after the server has accepted the login.
                return screen(home).contains("欢迎您，李个人");
            }
        });
        // The 主页 footer tab brings the home content back, which the infoCenter check confirms.
        Screens.click(home, "主页");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.infoCenter).isShown());
        home.findViewById(R.id.tradeCenter).performClick();
        // lookbtn in the same buy popup now opens the trade list instead of the login form.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lookbtn).performClick();
        Intent look = shadowOf(home).getNextStartedActivity();
        assertEquals(TradeListPageMaker.class.getName(), look.getStringExtra(PageActivity.EXTRA_PAGE));
        // The browse intent carries "12" as transDirect, while the publish intent below carries
        // "11".
        assertEquals("12", look.getStringExtra("transDirect"));
        home.findViewById(R.id.infoCenter).performClick();
        // infoCenter opens the sell popup; its tradebtn starts the publish page.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tradebtn).performClick();
        Intent publish = shadowOf(home).getNextStartedActivity();
        assertEquals(ReleaseOrderMaiPageMaker.class.getName(), publish.getStringExtra(PageActivity.EXTRA_PAGE));
        assertEquals("11", publish.getStringExtra("transDirect"));
        // Ends with the news row, reusing the title waited for at the start.
        openNewsAndBack(home, "行业快报：东北玉米价格周报第1期");
    }

    /** The news page makers in PageMainActivity: rows open their detail and Back returns; YiguNewsTabPageMaker lists 市场直播; SettingPageMaker shows 退出登录. */
    @Test
    public void g17NewsPagesAndSetting() throws Exception {
        // The login is stored through a throwaway activity's context before any host is built.
        Screens.login(Robolectric.buildActivity(Activity.class).setup().get(), "S1002", "indiv", "李个人", "C1002", "indiv1000");
        // Each pair is a news page maker and a title that page is expected to list.
        for (Object[] page : new Object[][]{{NewsListPageMaker.class, "行业快报：东北玉米价格周报第1期"},
                {YiguNewsListPageMaker.class, "第一视角：东北玉米价格周报第2期"}}) {
            // The cast is unchecked because the pairs live in an Object array.
            final PageMainActivity news = host(PageMainActivity.class, (Class<? extends PageDataMaker>) page[0]);
            final String title = (String) page[1];
            waitFor(news, new Callable<Boolean>() {
                public Boolean call() {
                    return screen(news).contains(title);
                }
            });
            openNewsAndBack(news, title);
        }
        final PageMainActivity tabs = host(PageMainActivity.class, YiguNewsTabPageMaker.class);
        // The list sits inside a PullToRefreshListView; getRefreshableView returns the inner
        // ListView that holds the adapter.
        final ListView rows = ((PullToRefreshListView) tabs.findViewById(R.id.listView)).getRefreshableView();
        waitFor(tabs, new Callable<Boolean>() {
            public Boolean call() {
                // Screens.rows reads every adapter row, so a price row that is off screen still
                // counts.
                return Screens.rows(rows).contains("平舱价");
            }
        });
        // A plain PageActivity hosts the settings page, and its text is checked straight after
        // setup without a wait.
        PageActivity setting = host(PageActivity.class, SettingPageMaker.class);
        assertTrue(screen(setting), screen(setting).contains("退出登录"));
    }

    /** [hosted] ListDetailActivity: a listing's detail saved as a favourite; its back opens the favourites with it. */
    @Test
    public void listDetailActivitySavesAFavourite() throws Exception {
        // The favourite is saved under the login stored here.
        Screens.login(Robolectric.buildActivity(Activity.class).setup().get(), "S1007", "manager", "周主管", "C1003", "manager1000");
        // The detail reads listNo and flag from a Bundle passed as the "bundle" extra.
        Bundle listing = new Bundle();
        listing.putString("listNo", "L1004");
        listing.putBoolean("flag", true);
        final ListDetailActivity detail = Robolectric.buildActivity(ListDetailActivity.class, new Intent().putExtra("bundle", listing)).setup().get();
        waitFor(detail, new Callable<Boolean>() {
            public Boolean call() {
                return screen(detail).contains("销售2025年国产大豆800吨");
            }
        });
        // Saving is confirmed by an alert dialog whose message is compared below.
        detail.findViewById(R.id.addAttention).performClick();
        waitFor(detail, new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null
                        && "收藏成功！".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
            }
        });
        // goToBack starts MyCollectionActivity, which Screens.next checks and builds from the
        // recorded intent.
        detail.findViewById(R.id.goToBack).performClick();
        final MyCollectionActivity favourites = Screens.next(detail, MyCollectionActivity.class);
        // Idles once so the new activity can send its list request.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final ListView rows = ((PullToRefreshListView) favourites.findViewById(R.id.listView)).getRefreshableView();
        // The favourites list must now hold the listing saved above.
        waitFor(favourites, new Callable<Boolean>() {
            public Boolean call() {
                return Screens.rows(rows).contains("销售2025年国产大豆800吨");
            }
        });
    }
}
