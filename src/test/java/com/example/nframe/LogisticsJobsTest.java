/*
 * Robolectric tests that log in as a meps user, start from the launcher, and open the 我的粮达网 tab.
 * They walk the logistics screens: consigning a trade, browsing consignments by tab and search,
 * and the hot-route price page. Activities started by a tap are followed with followStarted, and
 * expected text is awaited with waitText.
 */
package com.example.nframe;

import static com.example.nframe.TallyUi.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.nframe.page.wuliu.EntrusContentPageMaker;
import com.example.nframe.page.wuliu.EntrustPageMaker;
import com.example.nframe.page.wuliu.EntrustSuccessPageMaker;
import com.example.nframe.page.wuliu.LogisticsApplyPageMaker;
import com.example.nframe.page.wuliu.LogisticsServicePageMaker;
import com.fenrivan.framework.activity.PageActivity;
import com.galvedor.activitys.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs L1-L3 as a MEPS user (whose trades may be consigned), against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticsJobsTest {
    private MainActivity main;

    @Before
    public void start() {
        loggedIn("meps", "S1003", "王采购", "C1003", "meps1000", "01");
        main = launcher();
        tap(main, "我的粮达网");
    }

    @Test
    public void l1ApplyForTransportOnATrade() {
        // A per-run suffix, such as 汕头港427, lets the final list check find this run's consignment
        // rather than an older one.
        String port = "汕头港" + System.currentTimeMillis() % 1000;
        tap(main, "我的交易");
        MyOrderActivity orders = followStarted(main, MyOrderActivity.class);
        tap(orders, "委托");
        PageActivity apply = followStarted(orders, PageActivity.class);
        pageOf(apply, LogisticsApplyPageMaker.class);
        // The first 请选择 chooses 海运; the second is accepted with 确定 as offered.
        tap(apply, "请选择");
        tap(apply, "海运");
        type(apply, 0, port);
        tap(apply, "请选择");
        tap(apply, "确定");
        tap(apply, "提交申请");
        pageOf(apply, EntrustSuccessPageMaker.class);
        tap(apply, "查看委托");
        PageActivity list = followStarted(apply, PageActivity.class);
        pageOf(list, EntrustPageMaker.class);
        // The new consignment, found by its port, must appear in the list.
        waitText(list, port);
    }

    @Test
    public void l2TrackConsignments() {
        tap(main, "物流实况");
        EntrustActivity entrust = followStarted(main, EntrustActivity.class);
        waitText(entrust, "销售2025年黄玉米3000吨");
        tap(entrust, "已确认");
        waitText(entrust, "上海港");
        // Switching to 已确认 must hide a consignment from another tab and mark the chosen tab
        // selected.
        assertTrue(shown(entrust, "深圳蛇口港").isEmpty());
        assertTrue("chosen tab highlighted", shown(entrust, "已确认").get(0).isSelected());
        tap(entrust, "全部");
        // A search for 小麦 from 全部 must drop the 上海港 row and keep the 厦门港 one.
        type(entrust, 0, "小麦");
        tapId(entrust, R.id.searchClick);
        until("search", () -> shown(entrust, "上海港").isEmpty() && !shown(entrust, "厦门港").isEmpty());
        tap(entrust, "厦门港");
        // Tapping a row opens its detail page inside the same activity.
        pageOf(entrust, EntrusContentPageMaker.class);
        waitText(entrust, "营口鲅鱼圈港");
    }

    @Test
    public void l2SearchKeepsTheChosenTab() {
        tap(main, "物流实况");
        EntrustActivity entrust = followStarted(main, EntrustActivity.class);
        waitText(entrust, "销售2025年黄玉米3000吨");
        tap(entrust, "等待确认");
        waitText(entrust, "深圳蛇口港");
        type(entrust, 0, "2025");
        tapId(entrust, R.id.searchClick);
        waitText(entrust, "深圳蛇口港");
        // 上海港 belongs to a confirmed consignment, so its absence shows the 等待确认 filter survived
        // the search.
        assertTrue("a confirmed consignment under 等待确认", shown(entrust, "上海港").isEmpty());
    }

    @Test
    public void l3HotRoutesAndPrices() {
        // The service page is opened directly by naming its maker class in the PageActivity extra.
        Intent intent = new Intent().putExtra(PageActivity.EXTRA_PAGE, LogisticsServicePageMaker.class.getName());
        PageActivity host = Robolectric.buildActivity(PageActivity.class, intent).setup().visible().get();
        waitText(host, "锦州－深圳");
        tap(host, "散船运输");
        waitText(host, "大连－厦门");
        // Switching to 散船运输 must replace the first tab's routes and highlight the chosen tab.
        assertTrue(shown(host, "锦州－深圳").isEmpty());
        assertTrue("chosen tab highlighted", shown(host, "散船运输").get(0).isSelected());
    }
}
