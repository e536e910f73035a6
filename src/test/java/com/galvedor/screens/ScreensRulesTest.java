package com.galvedor.screens;

import static com.galvedor.screens.Screens.rows;
import static com.galvedor.screens.Screens.screen;
import static com.galvedor.screens.Screens.texts;
import static com.galvedor.screens.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.webkit.WebView;

import com.galvedor.R;
import com.galvedor.activity.MenuRightActivity;
import com.galvedor.activity.homepage.TradeCenterActivity;
import com.galvedor.activity.personal.PersonalOneActivity;
import com.galvedor.activitys.MainActivity;
import com.galvedor.activitys.SealActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.gateway.GatewayServer;

/** The rules and error paths the screens' jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScreensRulesTest {

    /**
     * Runs before every test; ensureStarted returns at once after the first start in this JVM, so
     * repeating it per test costs nothing.
     */
    @Before
    public void server() {
        GatewayServer.ensureStarted();
    }

    /**
     * Returns the text of the most recent dialog, or an empty string when none has been shown, so
     * callers can call contains on it without a null check.
     */
    private static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : texts(d.getWindow().getDecorView()).toString();
    }

    /** Step one refuses an empty field before any request, and shows the server's answer to a wrong code. */
    @Test
    public void personalOneRefusesEmptyFieldsAndShowsTheServersAnswer() throws Exception {
        final PersonalOneActivity one = Robolectric.buildActivity(PersonalOneActivity.class).setup().get();
        // With every field still empty, the click must be refused on the screen itself, before any
        // request is sent.
        one.findViewById(R.id.next).performClick();
        assertTrue(dialog(), dialog().contains("用户名不能为空"));
        ((EditText) one.findViewById(R.id.userId_ed)).setText("trader11");
        ((EditText) one.findViewById(R.id.password_ed)).setText("abc123");
        ((EditText) one.findViewById(R.id.userName_ed)).setText("钱个人");
        ((EditText) one.findViewById(R.id.phone_ed)).setText("13912340011");
        ((EditText) one.findViewById(R.id.code_ed)).setText("000000");
        // The code 000000 was never sent to this phone, so the registration check on the server
        // side has no matching code and answers with the wrong-code message.
        one.findViewById(R.id.next).performClick();
        waitFor(one, new Callable<Boolean>() {
            public Boolean call() {
                return dialog().contains("短信验证码不正确");
            }
        });
        // After the refusal the screen stays open, so the user can correct the code.
        assertFalse(one.isFinishing());
    }

    /** A status the server refuses shows the failed header with the server's message and a new request. */
    @Test
    public void sealShowsTheServersRefusal() throws Exception {
        Screens.login(Robolectric.buildActivity(Activity.class).setup().get(), "S9999", "nobody", "无此人", "C9999", "guest1000");
        final SealActivity seal = Robolectric.buildActivity(SealActivity.class).setup().get();
        waitFor(seal, new Callable<Boolean>() {
            public Boolean call() {
                return screen(seal).contains("开通失败") && screen(seal).contains("用户不存在");
            }
        });
        assertTrue(screen(seal).contains("重新申请"));
    }

    /** A pick in the variety menu reopens the trade centre on that group only (bundle BackvarietyType). */
    @Test
    public void menuRightPickReopensTheTradeCentreFiltered() throws Exception {
        Bundle varieties = new Bundle();
        // Two parent varieties, 01 with one child and 02 with two, in the shape
        // ebp_queryAllVaietys answers.
        varieties.putString("varietyString", "[{\"parentVariety\":{\"varietyId\":\"01\",\"varietyName\":\"玉米\"},"
                + "\"childVarietys\":[{\"varietyId\":\"0101\",\"varietyName\":\"黄玉米\"}]},"
                + "{\"parentVariety\":{\"varietyId\":\"02\",\"varietyName\":\"稻谷\"},"
                + "\"childVarietys\":[{\"varietyId\":\"0201\",\"varietyName\":\"粳稻\"},{\"varietyId\":\"0202\",\"varietyName\":\"籼稻\"}]}]");
        MenuRightActivity menu = Robolectric.buildActivity(MenuRightActivity.class, new Intent().putExtra("bundle", varieties)).setup().get();
        ExpandableListView groups = (ExpandableListView) menu.findViewById(R.id.expandableListView);
        // Only group 1 is expanded, so the flat positions are 0 for 玉米 (collapsed), 1 for 稻谷 and 2
        // for its first child 粳稻.
        groups.expandGroup(1);
        groups.performItemClick(groups.getAdapter().getView(2, null, groups), 2, 2);
        Intent picked = shadowOf(menu).getNextStartedActivity();
        // The pick passes on the parent's id, 02, not the child's, so the trade centre filters by
        // the whole group.
        assertEquals("02", picked.getBundleExtra("bundle").getString("BackvarietyType"));
        final TradeCenterActivity centre = Robolectric.buildActivity(TradeCenterActivity.class, picked).setup().get();
        // Runs the tasks already posted to the main looper, so the centre's setup work is done
        // before its list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = ((PullToRefreshListView) centre.findViewById(R.id.gdlist)).getRefreshableView();
        waitFor(centre, new Callable<Boolean>() {
            public Boolean call() {
                return rows(list).contains("销售2025年粳稻2000吨") && rows(list).contains("销售2024年籼稻1200吨");
            }
        });
        // A listing under parent 01 must not appear, which shows the filter kept only group 02.
        assertFalse(rows(list), rows(list).contains("玉米"));
    }

    /** The home page's news row hands its item to the detail page's script, and the detail's back returns home. */
    @Test
    public void homeNewsDetailShowsItsItemAndGoesBack() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(main, new Callable<Boolean>() {
            public Boolean call() {
                PullToRefreshListView news = (PullToRefreshListView) main.findViewById(R.id.listView);
                return news != null && rows(news.getRefreshableView()).contains("东北玉米价格周报");
            }
        });
        ListView news = ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
        // Clicks position 2 with id 2 on the news list's own ListView, using a view the adapter
        // builds for that position.
        news.performItemClick(news.getAdapter().getView(2, null, news), 2, 2);
        waitFor(main, new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.webView1) != null;
            }
        });
        WebView web = (WebView) main.findViewById(R.id.webView1);
        // Robolectric's WebView does not load pages, so the page-finished callback is called by
        // hand with the last loaded URL; the screen sends its item to the page's script in that
        // callback.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // The script URL is percent-encoded, so it is decoded before the item's title is looked
        // for in it.
        String script = android.net.Uri.decode(shadowOf(web).getLastLoadedUrl());
        assertTrue(script, script.startsWith("javascript:test(JSON.parse(\"{") && script.contains("东北玉米价格周报"));
        // Going back must remove the detail's WebView from the activity, which is the condition
        // checked next.
        main.findViewById(R.id.goBack).performClick();
        waitFor(main, new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.webView1) == null;
            }
        });
    }
}
