/*
 * Drives the trading screens as a dealer, and switches the stored login to the buyer with buyer
 * where a test needs the other side. Activities are built with Robolectric as the app starts them;
 * when a tap starts another activity, started or a direct read of the intent turns the recorded
 * intent into a built activity. Form rows are reached through their label text: pick clicks the
 * row's clickable child and fill types into its EditText. fillForm combines both to complete a
 * publish form, which the publish tests and the refusal tests then vary. Most waits and taps come
 * from TallyUi.
 */
package com.example.nframe;

import static com.example.nframe.TallyUi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.nframe.page.gangtong.AgreementPageMaker;
import com.example.nframe.page.gangtong.LookOrderSuccessPageMaker;
import com.example.nframe.page.gangtong.MyContractPageMaker;
import com.example.nframe.page.gangtong.MyOrderDetailsPageMaker;
import com.example.nframe.page.gangtong.MyOrderListPageMaker;
import com.example.nframe.page.gangtong.OrderDetailsPageMaker;
import com.example.nframe.page.gangtong.OrderOkPageMaker;
import com.example.nframe.page.gangtong.PDFPageMaker;
import com.example.nframe.page.gangtong.ReleaseOrderMaiPageMaker;
import com.example.nframe.page.gangtong.ReleaseOrderPageMaker;
import com.example.nframe.page.gangtong.ReleaseOrderSuccessPageMaker;
import com.example.nframe.page.gangtong.UpLoadAgreementPageMaker;
import com.example.nframe.page.gangtong.WebPageMaker;
import com.fenrivan.beanview.fragments.WebViewFragment;
import com.fenrivan.framework.activity.DhccActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs T1-T10: the trading pages (gangtong) as a trading user, started as the app starts them
 * (GangTong / Look / MyCollection / MyOrder activities, PdfActivity, hosted pages through
 * jumpToActivity), against the stand-in; then the publish rules.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h2000dp")
public class TradeJobsTest {

    @Before
    public void login() {
        // Every test starts as the dealer. Tests that call buyer overwrite this before building
        // their first activity, except t1, which switches only after publishing.
        loggedIn("dealer", "S1001", "张经理", "C1001", "dealer1000", "01");
    }

    /** Taps the picker of the form row titled label. */
    static void pick(DhccActivity activity, String label) {
        waitText(activity, label);
        for (TextView v : shown(activity, label))
            if (v.getText().toString().equals(label)) {
                // Only a text exactly equal to the label counts. Its parent is taken as the row,
                // and the first child with a click listener, which may be the label itself, is
                // clicked. If no matching label has such a sibling, the method fails.
                ViewGroup row = (ViewGroup) v.getParent();
                for (int i = 0; i < row.getChildCount(); i++)
                    if (row.getChildAt(i).hasOnClickListeners()) {
                        row.getChildAt(i).performClick();
                        idle();
                        return;
                    }
            }
        throw new AssertionError("no picker " + label);
    }

    /** Types into the field of the form row titled label. */
    static void fill(DhccActivity activity, String label, String text) {
        waitText(activity, label);
        for (TextView v : shown(activity, label))
            if (v.getText().toString().equals(label)) {
                // The first EditText among the label's siblings gets the text; several rows with
                // the same label are tried in order.
                ViewGroup row = (ViewGroup) v.getParent();
                for (int i = 0; i < row.getChildCount(); i++)
                    if (row.getChildAt(i) instanceof android.widget.EditText) {
                        ((TextView) row.getChildAt(i)).setText(text);
                        idle();
                        return;
                    }
            }
        throw new AssertionError("no field " + label);
    }

    /** Fills every required row of a publish form through its pickers. */
    static void fillForm(DhccActivity activity, String title) {
        // Order matters wherever one choice opens another list: 玉米 leads to 黄玉米, 国标 is set before
        // 国标等级, and the place and port pickers ask for the province first.
        pick(activity, "品种");
        tap(activity, "玉米");
        tap(activity, "黄玉米");
        pick(activity, "国标");
        pick(activity, "国标等级");
        tap(activity, "GB1353-2009 玉米国家标准");
        // The standard's dialog must show the 容重 row and its limit before 确认 is tapped.
        waitText(activity, "容重(g/L)");
        waitText(activity, "≥685");
        tap(activity, "确认");
        pick(activity, "年份");
        tap(activity, "2025");
        pick(activity, "产地");
        tap(activity, "辽宁省");
        pick(activity, "包装方式");
        tap(activity, "散粮");
        fill(activity, "挂单标题", title);
        pick(activity, "价格类型");
        tap(activity, "一口价");
        // The quantities are chosen to pass the checks: a minimum of 100 within a total of 1000,
        // and 5 for 短溢装. publishRefusesBadQuantities pushes them past their limits one at a time.
        fill(activity, "单价", "1800");
        fill(activity, "挂单总量", "1000");
        fill(activity, "最小成交量", "100");
        fill(activity, "短溢装", "5");
        pick(activity, "交易合同");
        tap(activity, "粮食购销标准合同");
        pick(activity, "交易类型");
        tap(activity, "现售");
        pick(activity, "库存地");
        tap(activity, "辽宁省");
        tap(activity, "大连市");
        pick(activity, "交收港口");
        tap(activity, "辽宁省");
        tap(activity, "大连北良港");
        pick(activity, "增值税发票");
        tap(activity, "增值税专用发票");
    }

    @Test
    public void t1PublishSale() throws Exception {
        // This test's picker folder is a fixed subfolder of the temporary directory holding one
        // goods.png; setting the property replaces any folder an earlier test set.
        File dir = new File(System.getProperty("java.io.tmpdir"), "trade-photos");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "goods.png"));
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        out.close();
        System.setProperty("photopicker.dir", dir.getPath());

        DhccActivity activity = Robolectric.buildActivity(GangTongActivity.class).setup().visible().get();
        pageOf(activity, ReleaseOrderPageMaker.class);
        tap(activity, "《交易规则》");
        android.webkit.WebView web = ((WebViewFragment) pageOf(activity, WebPageMaker.class).getFragment()).getWebView();
        String rules = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl().replace("file:///android_asset/", "");
        // A Scanner delimited by \A, the start of input, returns the whole asset in one next()
        // call, and that text must contain the rules title.
        assertTrue(new java.util.Scanner(activity.getAssets().open(rules), "UTF-8").useDelimiter("\\A").next().contains("在线交易规则"));
        activity.onBackPressed();
        pageOf(activity, ReleaseOrderPageMaker.class);
        pick(activity, "我已阅读并同意");
        tap(activity, "发布");
        // With the agreement ticked and the form still empty, publishing must be refused at the
        // first required choice, 品种.
        assertEquals("请选择品种！", toast());

        fillForm(activity, "销售黄玉米1000吨");
        pick(activity, "定金");
        tap(activity, "需要");
        // The deposit rows are set only in this test, with 比例 10.
        fill(activity, "比例", "10");
        tap(activity, "+添加照片");
        tap(activity, "相册");
        waitText(activity, "发布");
        tap(activity, "发布");
        waitText(activity, "友情提示");
        tap(activity, "确定");
        pageOf(activity, ReleaseOrderSuccessPageMaker.class);
        waitText(activity, "挂单发布成功");
        // Published with no direction, as the page's 销售信息发布: a sale that others may buy.
        buyer();
        // A fresh listing activity, opened as the buyer, must show the buy button on the new
        // sale's details.
        waitText(details("大连北良港", "销售黄玉米1000吨"), "立即购买");
    }

    /** Pulls the page down to refresh it. */
    static void pull(android.app.Activity activity) {
        // The refresh view's id is looked up by name at runtime.
        int id = activity.getResources().getIdentifier("id_swipe", "id", activity.getPackageName());
        android.support.v4.widget.SwipeRefreshLayout swipe = activity.findViewById(id);
        try {
            // The private listener is called directly instead of simulating a drag, and the looper
            // is then idled so the reload starts.
            java.lang.reflect.Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Types into the toolbar's search field and presses the keyboard's search key. */
    static void search(android.app.Activity activity, String text) {
        type(activity, 0, text);
        // The search key is sent to every visible edit field, not only the one typed into.
        for (TextView v : shown(activity, ""))
            if (v instanceof android.widget.EditText)
                v.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    @Test
    public void t3Ports() {
        DhccActivity activity = Robolectric.buildActivity(LookActivity.class).setup().visible().get();
        waitText(activity, "青岛港");
        pull(activity);
        // After the refresh, exactly two texts must contain the port name; after the search,
        // exactly one 青岛港 text must remain.
        until("hot ports near the user", () -> shown(activity, "大连北良港").size() == 2);
        search(activity, "锦州");
        until("ports found", () -> shown(activity, "青岛港").size() == 1);
        tap(activity, "锦州港");
        waitText(activity, "采购2025年黄玉米5000吨");
        // On the opened port, one listing title must show and another must be absent.
        assertTrue(shown(activity, "销售2025年黄玉米3000吨").isEmpty());
    }

    /** Taps the shown, clickable view with this id name (the n-th one). */
    static void tapId(android.app.Activity activity, String name, int n) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        // Only visible views with a click listener count, in depth-first order; an n past the end
        // throws IndexOutOfBoundsException.
        found.get(n).performClick();
        idle();
    }

    private static void collect(View v, int id, java.util.List<View> found) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        // The search keeps descending below a match, so nested views with the same id are all
        // collected.
        if (v.getId() == id && v.hasOnClickListeners())
            found.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), id, found);
    }

    static DhccActivity details(String port, String title) {
        // Each call builds a new LookActivity, so every details page is reached from the start;
        // 浏览次数 marks the details as loaded.
        DhccActivity activity = Robolectric.buildActivity(LookActivity.class).setup().visible().get();
        tap(activity, port);
        tap(activity, title);
        waitText(activity, "浏览次数");
        return activity;
    }

    @Test
    public void t5DetailsFavouritePrice() {
        DhccActivity activity = details("大连北良港", "销售2025年黄玉米3000吨");
        // The first clickable img toggles the favourite. The first tap adds it, and the collection
        // activity must then list it; the second tap removes it.
        tapId(activity, "img", 0);
        until("收藏成功", () -> "收藏成功".equals(toast()));
        DhccActivity mine = Robolectric.buildActivity(MyCollectionActivity.class).setup().visible().get();
        waitText(mine, "销售2025年黄玉米3000吨");
        tapId(activity, "img", 0);
        until("取消收藏", () -> "取消收藏".equals(toast()));
        tap(activity, "修改价格");
        type(activity, 0, "99");
        tap(activity, "确定");
        // 99 must be refused with the minimum of 100; 1900 must then be accepted and appear on the
        // page.
        assertEquals("单价不能低于100！", toast());
        type(activity, 0, "1900");
        tap(activity, "确定");
        until("修改单价成功", () -> "修改单价成功".equals(toast()));
        waitText(activity, "1900");
    }

    /** The activity the last tap started, as the system would start it. */
    static DhccActivity started(android.app.Activity from) {
        // Reads and removes the next started intent, resolves its class by name and builds that
        // class with the intent. The class must be a DhccActivity.
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends android.app.Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class);
            return (DhccActivity) Robolectric.buildActivity(cls, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void buyer() {
        loggedIn("meps", "S1003", "王采购", "C1003", "meps1000", "01");
    }

    @Test
    public void t6Respond() {
        buyer();
        DhccActivity activity = details("大连北良港", "销售2024年白玉米1500吨");
        tap(activity, "立即购买");
        pageOf(activity, OrderOkPageMaker.class);
        type(activity, 0, "50");
        tap(activity, "立即购买");
        assertEquals("应单数量不能小于300.0", toast());
        type(activity, 0, "300");
        // 50 is below the minimum of 300.0. For 300 the page must show 585000.00, which
        // corresponds to a unit price of 1950 (300 × 1950 = 585000).
        waitText(activity, "￥585000.00");
        tap(activity, "立即购买");
        pageOf(activity, LookOrderSuccessPageMaker.class);
        tap(activity, "我的交易");
        // 我的交易 starts another activity, which started builds so its list can be checked.
        DhccActivity trades = started(activity);
        pageOf(trades, MyOrderListPageMaker.class);
        waitText(trades, "销售2024年白玉米1500吨");
    }

    @Test
    public void respondRefusesAClearedQuantity() {
        DhccActivity activity = details("锦州港", "销售2024年籼稻1200吨");
        tap(activity, "立即购买");
        pageOf(activity, OrderOkPageMaker.class);
        type(activity, 0, "200");
        // Typing 200 and then clearing the field leaves it empty, and that must be refused as
        // empty rather than as below the minimum.
        type(activity, 0, "");
        tap(activity, "立即购买");
        assertEquals("应单数量不能为空", toast());
    }

    @Test
    public void t8MyCollection() {
        // As the dealer, the collected purchase listing opens on OrderDetailsPageMaker with the
        // sell button.
        DhccActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().visible().get();
        tap(activity, "采购2025年黄玉米5000吨");
        pageOf(activity, OrderDetailsPageMaker.class);
        waitText(activity, "立即销售");
    }

    /** Enters a six-digit pay password on the keypad dialog. */
    static void pwd(String digits) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (char c : digits.toCharArray()) {
            // Each digit maps to a keypad button id by name: 1 to 9 give id_click_1 to id_click_9
            // and 0 gives id_click_10, so 123450 clicks id_click_1, 2, 3, 4, 5 and then 10 on the
            // latest dialog.
            String name = "id_click_" + (c == '0' ? 10 : c - '0');
            dialog.findViewById(dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName())).performClick();
            idle();
        }
    }

    @Test
    public void t10TradeDetails() {
        buyer();
        DhccActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().visible().get();
        tap(activity, "T2002");
        waitText(activity, "第2批次");
        tap(activity, "查看合同");
        pageOf(activity, PDFPageMaker.class);
        waitText(activity, "Contract HT01");
        activity.onBackPressed();
        tap(activity, "协议交收申请");
        pageOf(activity, AgreementPageMaker.class);
        fill(activity, "交收量(吨)", "100");
        // Delivering 100 must show 268000.00, which corresponds to 2680 per unit (100 × 2680 =
        // 268000).
        waitText(activity, "268000.00");
        pick(activity, "是否最后一批交收");
        tap(activity, "否");
        tap(activity, "下一步");
        until("applied", () -> "协议交收申请已提交".equals(toast()));
        pageOf(activity, MyOrderDetailsPageMaker.class);
        waitText(activity, "第3批次");
        // shown matches substrings and returns views in depth-first order; index 1 takes the
        // second 修改交收 text, so at least two must be visible.
        shown(activity, "修改交收").get(1).performClick();
        pageOf(activity, UpLoadAgreementPageMaker.class);
        waitText(activity, "268000.0");
        // The edit page must open with the amount already filled in, and 下一步 with no changes must
        // still be accepted.
        tap(activity, "下一步");
        until("edited untouched", () -> "协议交收已修改".equals(toast()));
        pageOf(activity, MyOrderDetailsPageMaker.class);
        tap(activity, "支付货款");
        // Before the confirmation, the payment dialog must show 134000 as the remaining amount
        // that can be offset.
        waitText(activity, "剩余可抵金额：134000");
        tap(activity, "确定");
        pwd("123450");
        // The wrong password must be refused with a toast; the payment is then started again from
        // its button.
        until("wrong password", () -> "支付密码错误".equals(toast()));
        tap(activity, "支付货款");
        tap(activity, "确定");
        pwd("123456");
        until("paid", () -> "付款成功".equals(toast()));
        until("batch 2 settled", () -> shown(activity, "已交收").size() == 2);
        // After paying, two 已交收 texts and one 支付货款 button must remain.
        assertEquals(1, shown(activity, "支付货款").size());

    }

    @Test
    public void t7ContractPdf() {
        DhccActivity activity = details("大连北良港", "销售2024年白玉米1500吨");
        tap(activity, "查看合同");
        // The contract opens in a separate PdfActivity, which is built from the recorded intent so
        // it gets the extras that request the document.
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class, intent).setup().visible().get();
        waitText(pdf, "Contract HT01");
    }

    @Test
    public void t9MyTrades() {
        buyer();
        DhccActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().visible().get();
        waitText(activity, "T2004");
        tap(activity, "交易状态");
        tap(activity, "部分交收");
        // Filtering by 部分交收 must drop T2004 and keep T2003. The searches then run inside that
        // filter: 小麦 keeps T2003 and 粳稻 removes it.
        until("only the partly delivered trade", () -> shown(activity, "T2004").isEmpty());
        waitText(activity, "T2003");
        search(activity, "小麦");
        waitText(activity, "T2003");
        search(activity, "粳稻");
        until("no partly delivered rice trade", () -> shown(activity, "T2003").isEmpty());
    }

    @Test
    public void publishRefusesBadQuantities() {
        DhccActivity activity = Robolectric.buildActivity(GangTongActivity.class).setup().visible().get();
        // fillForm sets a total of 1000, a minimum of 100 and 5 for 短溢装. Each step below breaks
        // one value and restores it before breaking the next, so each toast comes from a single
        // bad value: 2000 over 1000, then 6 over 5, then a price of 99 under 100.
        fillForm(activity, "采购黄玉米3000吨");
        pick(activity, "我已阅读并同意");
        fill(activity, "最小成交量", "2000");
        tap(activity, "发布");
        assertEquals("最小成交量不能大于挂单总量！", toast());
        fill(activity, "最小成交量", "100");
        fill(activity, "短溢装", "6");
        tap(activity, "发布");
        assertEquals("短溢装不能大于5%!", toast());
        fill(activity, "短溢装", "5");
        fill(activity, "单价", "99");
        tap(activity, "发布");
        assertEquals("单价不能低于100！", toast());
    }

    @Test
    public void publishRefusesADecimalRatio() {
        DhccActivity activity = Robolectric.buildActivity(GangTongActivity.class).setup().visible().get();
        fillForm(activity, "采购黄玉米3000吨");
        pick(activity, "我已阅读并同意");
        // 2.5 is within the limit of 5, so only the whole-number rule can refuse it.
        fill(activity, "短溢装", "2.5");
        tap(activity, "发布");
        assertEquals("短溢装只能填写整数！", toast());
    }

    @Test
    public void t2PublishSale() {
        DhccActivity host = Robolectric.buildActivity(GangTongActivity.class).setup().visible().get();
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("transDirect", "11");
        // The host opens the page through jumpToActivity with transDirect 11 in the extras, and
        // the started activity is then built from that intent.
        host.jumpToActivity(ReleaseOrderMaiPageMaker.class, extras);
        DhccActivity activity = started(host);
        pageOf(activity, ReleaseOrderMaiPageMaker.class);
        waitText(activity, "采购信息发布");
        fillForm(activity, "采购黄玉米2000吨");
        pick(activity, "我已阅读并同意");
        tap(activity, "发布");
        tap(activity, "确定");
        waitText(activity, "挂单发布成功");
        tap(activity, "查看挂单");
        // 查看挂单 starts the listing browser, and choosing the port there must show the new purchase
        // title.
        DhccActivity ports = started(activity);
        tap(ports, "大连北良港");
        waitText(ports, "采购黄玉米2000吨");
    }

    @Test
    public void t4Listings() {
        DhccActivity activity = Robolectric.buildActivity(LookActivity.class).setup().visible().get();
        tap(activity, "锦州港");
        waitText(activity, "采购2025年黄玉米5000吨");
        tap(activity, "交易类型");
        tap(activity, "销售");
        // Choosing 销售 under 交易类型 must remove the purchase listing and keep the same port's sale
        // listing.
        until("sales only", () -> shown(activity, "采购2025年黄玉米5000吨").isEmpty());
        waitText(activity, "销售2024年籼稻1200吨");
        activity.onBackPressed();
        tap(activity, "大连北良港");
        waitText(activity, "销售2024年白玉米1500吨");
        tap(activity, "价格");
        tap(activity, "从高到低");
        // Sorting from high to low must place 销售2024年白玉米1500吨 before 销售2025年黄玉米3000吨 in the order
        // that titles returns.
        until("dearest first", () -> titles(activity).indexOf("销售2024年白玉米1500吨") < titles(activity).indexOf("销售2025年黄玉米3000吨"));
        search(activity, "白玉米");
        until("keyword", () -> shown(activity, "销售2025年黄玉米3000吨").isEmpty());

        // The contract list for customer C1001 opens in the same activity; it must show that
        // customer's 粳稻 listing and not the purchase listing seen earlier.
        activity.jumpTo(new MyContractPageMaker().setListCustNo("C1001"));
        waitText(activity, "销售2025年粳稻2000吨");
        assertTrue(shown(activity, "采购2025年黄玉米5000吨").isEmpty());
    }

    static List<String> titles(android.app.Activity activity) {
        List<String> titles = new ArrayList<>();
        // Collects every visible text containing 吨, in depth-first order, so listing titles come
        // out in list order; indexOf gives -1 for a title that is not shown.
        for (TextView v : shown(activity, "吨"))
            titles.add(v.getText().toString());
        return titles;
    }

    @Test
    public void cancelNeedsAReason() {
        buyer();
        DhccActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().visible().get();
        tap(activity, "T2001");
        tap(activity, "撤销申请");
        tap(activity, "确定");
        // Confirming without a reason must be refused. The dialog is then opened again with a
        // reason typed, after which the trade must show 已取消.
        assertEquals("请填写撤销原因", toast());
        tap(activity, "撤销申请");
        type(activity, 0, "价格有变");
        tap(activity, "确定");
        until("cancelled", () -> "撤销申请已提交".equals(toast()));
        waitText(activity, "已取消");
    }
}
