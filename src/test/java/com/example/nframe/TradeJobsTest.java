package com.example.nframe;

import static com.example.nframe.TallyUi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.nframe.page.gangtong.ReleaseOrderPageMaker;
import com.example.nframe.page.gangtong.ReleaseOrderSuccessPageMaker;
import com.example.nframe.page.gangtong.WebPageMaker;
import com.fenrivan.framework.activity.DhccActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Jobs T1-T10: the trading pages (gangtong) as a trading user, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest {

    @Before
    public void login() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        loggedIn("dealer", "S1001", "张经理", "C1001", "dealer1000", "01");
    }

    /** Taps the picker of the form row titled label. */
    static void pick(DhccActivity activity, String label) {
        waitText(activity, label);
        for (TextView v : shown(activity, label))
            if (v.getText().toString().equals(label)) {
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

    @Test
    public void t1PublishPurchase() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "trade-photos");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "goods.png"));
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        out.close();
        System.setProperty("photopicker.dir", dir.getPath());

        DhccActivity activity = Robolectric.buildActivity(GangTongActivity.class).setup().visible().get();
        pageOf(activity, ReleaseOrderPageMaker.class);
        tap(activity, "《交易规则》");
        pageOf(activity, WebPageMaker.class);
        activity.onBackPressed();
        pageOf(activity, ReleaseOrderPageMaker.class);
        pick(activity, "我已阅读并同意");
        tap(activity, "发布");
        assertEquals("请选择品种！", toast());

        pick(activity, "品种");
        tap(activity, "玉米");
        tap(activity, "黄玉米");
        pick(activity, "国标");
        pick(activity, "国标等级");
        tap(activity, "GB1353-2009 玉米国家标准");
        waitText(activity, "容重(g/L)");
        tap(activity, "确认");
        pick(activity, "年份");
        tap(activity, "2025");
        pick(activity, "产地");
        tap(activity, "辽宁省");
        pick(activity, "包装方式");
        tap(activity, "散粮");
        fill(activity, "挂单标题", "采购黄玉米1000吨");
        pick(activity, "价格类型");
        tap(activity, "一口价");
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
        tap(activity, "+添加照片");
        tap(activity, "相册");
        waitText(activity, "发布");
        tap(activity, "发布");
        waitText(activity, "友情提示");
        tap(activity, "确定");
        pageOf(activity, ReleaseOrderSuccessPageMaker.class);
        waitText(activity, "挂单发布成功");
    }
}
