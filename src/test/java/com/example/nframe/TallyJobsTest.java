package com.example.nframe;

import static com.example.nframe.TallyUi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.nframe.page.InputCodePageMaker;
import com.example.nframe.page.WaitListPageMaker;
import com.example.nframe.page.shipment.BatchPageMaker;
import com.example.nframe.page.shipment.BatchPhotoPageMaker;
import com.example.nframe.page.shipment.HistoryPhotoPageMaker;
import com.example.nframe.page.shipment.ImagePreviewPageMaker;
import com.example.nframe.page.shipment.QCBatchPageMaker;
import com.fenrivan.view.rate.RateImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Jobs S1-S7: 我的理货 (NFrameActivity) as the logistics user, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TallyJobsTest {
    private NFrameActivity activity;

    @Before
    public void start() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        loggedIn("logistics", "S1004", "赵物流", "C1004", "logistics1000", "08");
        activity = Robolectric.buildActivity(NFrameActivity.class).setup().visible().get();
        pageOf(activity, WaitListPageMaker.class);
    }

    @Test
    public void s1ToDoTabs() {
        waitText(activity, "大连北良港3号泊位");
        tap(activity, "质检");
        waitText(activity, "营口鲅鱼圈港粮库");
        assertTrue(shown(activity, "大连北良港3号泊位").isEmpty());
        tap(activity, "营口鲅鱼圈港粮库");
        pageOf(activity, QCBatchPageMaker.class);
    }

    @Test
    public void s2BatchesAndAddOne() {
        tap(activity, "锦州港散粮码头");
        pageOf(activity, BatchPageMaker.class);
        tap(activity, "添加");
        pageOf(activity, InputCodePageMaker.class);
        String name = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "-赵物流-";
        waitText(activity, name);
        tap(activity, "确认提交");
        tap(activity, "确定");
        pageOf(activity, BatchPageMaker.class);
        waitText(activity, name);
    }

    @Test
    public void s3BatchPhotos() {
        twoPhotos();
        tap(activity, "大连北良港3号泊位");
        tap(activity, "2025-12-11-赵物流-大连");
        tap(activity, "上传批次照片");
        pageOf(activity, BatchPhotoPageMaker.class);
        tap(activity, "+添加照片");
        tap(activity, "相册");
        until("two photos", () -> count(activity, RateImageView.class) == 2);
        tap(activity, "保存");
        tap(activity, "确定");
        assertEquals("保存成功", toast());

        activity.onBackPressed();
        tap(activity, "2025-12-11-赵物流-大连");
        tap(activity, "上传批次照片");
        pageOf(activity, BatchPhotoPageMaker.class);
        until("the draft's two photos", () -> count(activity, RateImageView.class) == 2);

        tap(activity, "提交");
        waitText(activity, "提交成功");
        tap(activity, "确定");
        until("photos cleared", () -> count(activity, RateImageView.class) == 0);
        tap(activity, "历史记录");
        pageOf(activity, HistoryPhotoPageMaker.class);
        until("two in history", () -> count(activity, RateImageView.class) == 2);
        tapFirst(activity, RateImageView.class);
        pageOf(activity, ImagePreviewPageMaker.class);
    }
}
