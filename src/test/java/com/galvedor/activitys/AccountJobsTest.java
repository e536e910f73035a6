/*
 * Logs in as a test user, opens pages from the home screen, and checks the notice list, the
 * account balances and records, and the multi-page profile against the data the server returns.
 * Each step builds the next activity from the intent the previous one started. It then polls with
 * Screen helpers until text or row counts loaded in the background appear. Paging is checked by
 * row counts after a pull-up, which loads more, and after a pull-down, which starts over.
 */
package com.galvedor.activitys;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvedor.R;
import com.galvedor.activity.AccountRecordsActivity;
import com.galvedor.activity.myldw.MyMerchentAccountActivity;
import com.galvedor.activity.myldw.NewsCenterActivity;
import com.galvedor.activity.myldw.mymessage.MyMessageActivity;
import com.galvedor.activity.myldw.mymessage.MyMessageSixFragment;
import com.galvedor.fragments.myldw.AccountRecordDetailFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs G5-G7: the logged-in user's notices, account and profile pages, from UserHome. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** Clicks a UserHome entry and starts the activity it asks for. */
    private static <T extends Activity> T open(Activity from, String entry, Class<T> expected) {
        // getNextStartedActivity consumes the intent, so the assertion checks the activity this
        // click started; building from that same intent keeps its extras.
        Screen.click(from, entry);
        Intent it = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(expected, it).setup().visible().get();
    }

    /**
     * Polls until the list holds exactly count data rows, as counted by Screen.rows.
     */
    private static void awaitCount(final ListView rows, final int count) throws Exception {
        Screen.await(new Callable<Boolean>() {
            public Boolean call() {
                return Screen.rows(rows) == count;
            }
        });
    }

    /** G5: 通知消息 lists the user's notices; pull-up adds the rest, pull-down starts over. */
    @Test
    public void noticesReloadAndLoadMore() throws Exception {
        NewsCenterActivity n = open(Screen.loginAs("dealer", "123456"), "通知消息", NewsCenterActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) n.findViewById(R.id.listView);
        Screen.awaitText(n, "系统通知第1条");
        final ListView rows = list.getRefreshableView();
        // The first page holds 10 notices; a pull-up adds the remaining 2 for 12, and a pull-down
        // reloads back to 10.
        awaitCount(rows, 10);
        Screen.pull(list, true);
        awaitCount(rows, 12);
        // Adapter positions include header views, so the 12th notice sits at the header count plus
        // 11.
        assertEquals("系统通知第12条", ((java.util.Map<?, ?>) rows.getAdapter().getItem(rows.getHeaderViewsCount() + 11)).get("infoTitle"));
        Screen.pull(list, false);
        awaitCount(rows, 10);
    }

    /** G6: 账户预览 balances, 资金记录 by account tab, one record's detail. */
    @Test
    public void balancesRecordsAndDetail() throws Exception {
        MyMerchentAccountActivity m = open(Screen.loginAs("treasurer", "123456"), "账户预览", MyMerchentAccountActivity.class);
        Screen.awaitText(m, "580000.00");
        Screen.awaitText(m, "460000.00");
        Screen.awaitText(m, "955810010001");
        AccountRecordsActivity r = open(m, "资金记录", AccountRecordsActivity.class);
        TabLayout tabs = (TabLayout) r.findViewById(R.id.tabs);
        assertEquals("保证金账户", tabs.getTabAt(0).getText());
        assertEquals("货款账户", tabs.getTabAt(2).getText());
        Screen.awaitText(r, "HT0001");
        // 保证金账户 has 11 records: pull-up shows the 11th; after a pull-down, pull-up shows it again.
        final Fragment page = r.getSupportFragmentManager().findFragmentById(R.id.container);
        // android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter gives its pages,
        // so position 0 finds the list in the 保证金账户 tab.
        PullToRefreshListView deposits = (PullToRefreshListView) page.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":0").getView().findViewById(R.id.Deal_list);
        ListView depositRows = deposits.getRefreshableView();
        awaitCount(depositRows, 10);
        Screen.pull(deposits, true);
        // A pull-up here replaces the first 10 rows with the single remaining record instead of
        // appending, so the count drops to 1.
        awaitCount(depositRows, 1);
        Screen.pull(deposits, false);
        awaitCount(depositRows, 10);
        // Repeating the cycle checks that a pull-down resets paging, so the next pull-up fetches
        // the 11th record again.
        Screen.pull(deposits, true);
        awaitCount(depositRows, 1);
        Screen.pull(deposits, false);
        awaitCount(depositRows, 10);
        Screen.click(r, "详情");
        // Opening a detail replaces the records fragment in the same container; onBackPressed
        // below returns to it.
        Fragment detail = r.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(detail instanceof AccountRecordDetailFragment);
        assertEquals("10000.00", ((TextView) r.findViewById(R.id.amount)).getText().toString());

        // 货款账户 (paymentType 4) lists its own records.
        r.onBackPressed();
        ((TabLayout) r.findViewById(R.id.tabs)).getTabAt(2).select();
        final Fragment records = r.getSupportFragmentManager().findFragmentById(R.id.container);
        Screen.await(new Callable<Boolean>() {
            public Boolean call() {
                // After select, the tab's fragment may not exist yet or may not have loaded, so
                // both a null fragment and missing text keep the poll going.
                Fragment tab = records.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":2");
                return tab != null && Screen.find(tab.getView(), "HT0003") != null;
            }
        });
        View goods = records.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":2").getView();
        Screen.find(goods, "详情").performClick();
        // Runs pending main-thread work so the detail fragment is shown before its amount is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("13000.00", ((TextView) r.findViewById(R.id.amount)).getText().toString());
    }

    /** G7: turning the device on a profile page does not crash it; the pages start again at the first. */
    @Test
    public void profilePageSurvivesRotation() throws Exception {
        MainActivity home = Screen.loginAs("dealer", "123456");
        Screen.click(home, "查看个人信息");
        // Keeps the controller so that recreate can rebuild the activity, as on a configuration
        // change.
        ActivityController<MyMessageActivity> c = Robolectric.buildActivity(MyMessageActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible();
        Screen.awaitText(c.get(), "张经理");
        for (String page : new String[] {"企业信息", "经办人信息", "法人信息", "银行信息"}) {
            c.get().findViewById(R.id.next).performClick();
            Screen.awaitText(c.get(), page);
        }
        // After recreate the profile starts again on the page with the contact name, not on the
        // page reached before.
        Screen.awaitText(c.recreate().get(), "张经理");
    }

    /** G7: 查看个人信息 walks the six pages of the stored customer. */
    @Test
    public void profileSixPages() throws Exception {
        MyMessageActivity m = open(Screen.loginAs("dealer", "123456"), "查看个人信息", MyMessageActivity.class);
        Screen.awaitText(m, "张经理");
        String[] pages = {"企业信息", "经办人信息", "法人信息", "银行信息", "证件信息"};
        // The first click leaves the first page, and the loop clicks between pages but not after
        // the last, so five clicks in all reach the sixth page.
        m.findViewById(R.id.next).performClick();
        for (int i = 0; i < pages.length; i++) {
            Screen.awaitText(m, pages[i]);
            if (i < pages.length - 1) {
                m.findViewById(R.id.next).performClick();
            }
        }
        assertTrue(m.getSupportFragmentManager().findFragmentById(R.id.container_mm) instanceof MyMessageSixFragment);
        Screen.awaitText(m, "91210200MA1001");
    }
}
