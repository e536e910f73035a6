/*
 * Drives MainActivity through Screen's helpers against GatewayServer: the update offer and its
 * download, switching tabs and the double-Back exit, login for two roles, the settings actions,
 * and the home page's news list, banner and tiles. Each test launches its own activity with
 * Screen.launch, or with launchQuiet, which first waits for and dismisses the start's 版本升级 dialog.
 * Gateway replies arrive on background threads and only show once the main looper runs, so checks
 * that depend on them poll with Screen.await. Page checks go through shown, which reads the
 * fragment in R.id.container; findPager digs the banner's ViewPager out of its view, and NoExit
 * lets the exit path be watched.
 */
package com.galvedor.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ListView;

import com.galvedor.R;
import com.galvedor.activity.homepage.FinanceCenterActivity;
import com.galvedor.activity.homepage.YiguNewsListActivity;
import com.galvedor.fragments.BlHomeFragment;
import com.galvedor.fragments.LoginFragment;
import com.galvedor.fragments.NewSystemSetting;
import com.galvedor.fragments.NewsDetailFragment;
import com.galvedor.fragments.UserHome;
import com.example.nframe.GangTongActivity;
import com.example.nframe.LookActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs G1-G4 and G12, from the launcher against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * The fragment currently placed in R.id.container. Screen.click idles the main looper before
     * returning, so a tab's transaction is done by the time this is read.
     */
    private static Fragment shown(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** G1: tabs shown, the stand-in's newer version opens 版本升级, confirming downloads the file. */
    @Test
    public void startOffersTheNewerVersionAndDownloadsIt() throws Exception {
        // Set before launch, so the download started by the positive button below sees external
        // storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity a = Screen.launch(null);
        // Read right after launch, before the update dialog appears, and only from the activity's
        // own window.
        assertTrue(Screen.texts(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("主页", "设置", "我的粮达网")));
        // Unlike launchQuiet, this waits for the title alone without requiring isShowing, and
        // leaves the dialog open so its positive button can be pressed.
        Screen.await(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && "版本升级".equals(String.valueOf(shadowOf(d).getTitle()));
            }
        });
        assertEquals("1.6.0版本更新", Screen.alert());
        Screen.press(AlertDialog.BUTTON_POSITIVE);
        // Pressing the positive button makes the download's ProgressDialog the latest dialog; it
        // is taken now, before another dialog can replace it as the latest.
        final ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The stand-in's package is not signed like this app, so it is refused after the download.
        Screen.await(new Callable<Boolean>() {
            public Boolean call() {
                return "下载新版本失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A max above zero with progress equal to max shows the whole file arrived before the
        // failure toast, rather than the request failing early.
        assertTrue(pd.getMax() > 0);
        assertEquals(pd.getMax(), pd.getProgress());
    }

    /** G2: each tab swaps its fragment in; Back twice within 2 s on a top tab exits. */
    @Test
    public void tabsSwapFragmentsAndBackTwiceExits() throws Exception {
        MainActivity a = Screen.launchQuiet(null);
        assertTrue(shown(a) instanceof BlHomeFragment);
        // Each click idles the looper, so the tab's fragment is in place before shown is read.
        Screen.click(a, "设置");
        assertTrue(shown(a) instanceof NewSystemSetting);
        Screen.click(a, "我的粮达网");
        assertTrue(shown(a) instanceof LoginFragment);
        Screen.click(a, "主页");
        assertTrue(shown(a) instanceof BlHomeFragment);

        // The first press only warns with a toast and opens the 2 s window for a second press.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // After 2 s the first press no longer counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Both presses show the same text, so the toast is reset to prove the next press makes a
        // new one.
        ShadowToast.reset();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The previous manager is kept so finally restores it; while NoExit is installed, any
        // System.exit during this press throws a SecurityException instead of ending the run.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The activity must be finishing after the third press whether or not System.exit was
        // reached.
        assertTrue(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    /** G3: good credentials of two roles, a wrong password, an empty field. */
    @Test
    public void loginShowsTheRoleMenuOrRefuses() throws Exception {
        MainActivity a = Screen.launchQuiet("我的粮达网");
        Screen.type(a, R.id.userId, "dealer");
        // With only the user id filled in, the refusal comes without a gateway reply, so the alert
        // is read at once instead of awaited.
        Screen.click(a, "登录");
        assertEquals("密码不能为空", Screen.alert());
        Screen.type(a, R.id.password, "wrong");
        Screen.click(a, "登录");
        // The wrong password is refused by the gateway, so this waits for the reply's alert.
        Screen.awaitAlert("用户名或密码错误");
        assertTrue(shown(a) instanceof LoginFragment);

        Screen.type(a, R.id.password, "123456");
        Screen.click(a, "登录");
        Screen.awaitText(a, "欢迎您，张经理");
        assertTrue(shown(a) instanceof UserHome);
        List<String> dealer = Screen.texts(a.getWindow().getDecorView());
        assertTrue(dealer.containsAll(java.util.Arrays.asList("通知消息", "已发布信息", "我的交易", "我的收藏", "查看个人信息", "签章资质", "系统设置")));
        assertFalse(dealer.contains("账户预览"));

        // The stored login is cleared so the next launch shows the login page instead of the
        // dealer's home.
        a.getSharedPreferences("loginInfo", 0).edit().clear().commit();
        MainActivity t = Screen.loginAs("treasurer", "123456");
        List<String> treasurer = Screen.texts(t.getWindow().getDecorView());
        assertTrue(treasurer.contains("欢迎您，钱财务"));
        assertTrue(treasurer.containsAll(java.util.Arrays.asList("通知消息", "我的交易", "账户预览", "我的收藏", "查看个人信息")));
        assertFalse(treasurer.contains("已发布信息"));
        // A login saves the app's version next to it, here 1.5.0.
        assertEquals("1.5.0", t.getSharedPreferences("loginInfo", 0).getString("version", null));
    }

    /** G4: 清除缓存, 版本更新 downloads the file, and 退出登录 back to the login page. */
    @Test
    public void settingsClearCheckAndLogOut() throws Exception {
        MainActivity a = Screen.loginAs("dealer", "123456");
        Screen.click(a, "设置");
        Screen.click(a, "清除缓存");
        // Clearing the cache answers at once with a toast, so no wait is needed.
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Screen.click(a, "版本更新");
        Screen.awaitAlert("1.6.0版本更新");
        Screen.press(AlertDialog.BUTTON_POSITIVE);
        final ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Downloaded, then refused (not signed like this app): the failure closes the dialog.
        Screen.await(new Callable<Boolean>() {
            public Boolean call() {
                // The ProgressDialog must also have closed, since the failure closes it.
                return "下载新版本失败".equals(ShadowToast.getTextOfLatestToast()) && !pd.isShowing();
            }
        });
        assertTrue(pd.getMax() > 0);
        assertEquals(pd.getMax(), pd.getProgress());

        Screen.click(a, "退出登录");
        Screen.awaitAlert("您确定退出登录吗?");
        Screen.press(AlertDialog.BUTTON_POSITIVE);
        assertNull(a.getSharedPreferences("loginInfo", 0).getString("staffInfo", null));
        // Logout starts MainActivity again with the same bundle extra Screen.launch builds,
        // selecting 我的粮达网, and finishes this activity.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("我的粮达网", next.getBundleExtra("bundle").getString("selectedMenu"));
        assertTrue(a.isFinishing());
        // Building an activity from the started intent shows the restart opens on the login page.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(shown(again) instanceof LoginFragment);
    }

    /** G12: banner and news from the stand-in, more on pull-up, a news detail, the four tiles. */
    @Test
    public void homeShowsBannerNewsDetailAndTiles() throws Exception {
        final MainActivity a = Screen.launchQuiet(null);
        final PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.listView);
        final ListView rows = list.getRefreshableView();
        // The first page holds 10 rows; Screen.rows counts only the wrapped adapter, so the
        // pull-to-refresh header and footer are not counted.
        Screen.await(new Callable<Boolean>() {
            public Boolean call() {
                return Screen.rows(rows) == 10;
            }
        });
        Screen.awaitText(a, "行业快报：东北玉米价格周报第1期");
        // The banner's ViewPager sits somewhere under flow_image, so findPager searches the tree
        // for it.
        android.support.v4.view.ViewPager banner = findPager(a.findViewById(R.id.flow_image));
        Screen.await(new Callable<Boolean>() {
            public Boolean call() {
                return banner.getAdapter() != null && banner.getAdapter().getCount() == 2;
            }
        });
        // Calls the library's pull-up listener directly, which loads the next page: 10 more rows
        // make 20.
        Screen.pull(list, true);
        Screen.await(new Callable<Boolean>() {
            public Boolean call() {
                return Screen.rows(rows) == 20;
            }
        });

        // Not logged in, 我要挂单 leads to the login page.
        Screen.click(a, "我要挂单");
        assertTrue(shown(a) instanceof LoginFragment);
        Screen.click(a, "主页");
        Screen.awaitText(a, "行业快报：东北玉米价格周报第1期");
        // Looked up again after the round trip through the login tab, instead of reusing the list
        // from before.
        ListView home = ((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
        // getPositionForView gives the adapter position; subtracting the first visible position
        // turns it into a child index, e.g. position 3 with first visible 1 is child 2.
        int at = home.getPositionForView(Screen.find(home, "行业快报：东北玉米价格周报第1期"));
        home.performItemClick(home.getChildAt(at - home.getFirstVisiblePosition()), at, at);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof NewsDetailFragment);

        // loginAs launches a new MainActivity, so the tiles below are clicked logged in on that
        // one.
        MainActivity in = Screen.loginAs("dealer", "123456");
        Screen.click(in, "主页");
        Screen.click(in, "我要挂单");
        // getNextStartedActivity removes the intent it returns, so each tile's check sees only the
        // start that tile caused.
        assertEquals(GangTongActivity.class.getName(), shadowOf(in).getNextStartedActivity().getComponent().getClassName());
        Screen.click(in, "我要看货");
        assertEquals(LookActivity.class.getName(), shadowOf(in).getNextStartedActivity().getComponent().getClassName());
        Screen.click(in, "资讯中心");
        assertEquals(YiguNewsListActivity.class.getName(), shadowOf(in).getNextStartedActivity().getComponent().getClassName());
        Screen.click(in, "金融中心");
        assertEquals(FinanceCenterActivity.class.getName(), shadowOf(in).getNextStartedActivity().getComponent().getClassName());
    }

    /** G12: Back from a news detail shows the home page again, its banner with each ad once. */
    @Test
    public void homeBannerAfterBackFromANewsDetailShowsEachAdOnce() throws Exception {
        final MainActivity a = Screen.launchQuiet(null);
        final android.support.v4.view.ViewPager banner = findPager(a.findViewById(R.id.flow_image));
        Screen.await(new Callable<Boolean>() {
            public Boolean call() {
                return banner.getAdapter() != null && banner.getAdapter().getCount() == 2;
            }
        });
        ListView home = ((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
        Screen.awaitText(a, "行业快报：东北玉米价格周报第1期");
        int at = home.getPositionForView(Screen.find(home, "行业快报：东北玉米价格周报第1期"));
        home.performItemClick(home.getChildAt(at - home.getFirstVisiblePosition()), at, at);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof NewsDetailFragment);
        // Kept so its progress callback can be fired after the detail page has been left.
        android.webkit.WebView web = (android.webkit.WebView) a.findViewById(R.id.webView1);

        // Back on the detail page returns to the home fragment instead of showing the exit toast.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof BlHomeFragment);
        // the left page, still loading, reports its progress
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        final android.support.v4.view.ViewPager again = findPager(a.findViewById(R.id.flow_image));
        Screen.await(new Callable<Boolean>() {
            public Boolean call() {
                return again.getAdapter() != null && again.getAdapter().getCount() > 0;
            }
        });
        // Exactly 2 means the ads were not added a second time when the home page came back.
        assertEquals(2, again.getAdapter().getCount());
    }

    /**
     * Depth-first search returning the first ViewPager at or under v, or null; a null v fails both
     * instanceof checks and gives null.
     */
    private static android.support.v4.view.ViewPager findPager(android.view.View v) {
        if (v instanceof android.support.v4.view.ViewPager) {
            return (android.support.v4.view.ViewPager) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.support.v4.view.ViewPager p = findPager(g.getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /** Lets everything through but System.exit, so the second Back can be seen without ending the JVM. */
    private static final class NoExit extends SecurityManager {
        /**
         * Both checkPermission overrides allow everything, so installing this manager blocks only
         * exit.
         */
        @Override
        public void checkPermission(java.security.Permission perm) {
        }

        @Override
        public void checkPermission(java.security.Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            // The status goes into the message, e.g. System.exit(0) gives "exit 0", which the test
            // checks.
            throw new SecurityException("exit " + status);
        }
    }
}
