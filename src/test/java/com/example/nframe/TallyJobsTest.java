/*
 * Runs the logistics user's tally screens end to end in NFrameActivity, using the TallyUi helpers
 * to wait, find text, tap and type. Each test starts from the login stored in start and the
 * wait-list page it waits for, except s1, which reaches the same page from the launcher and
 * replaces the activity field. Steps that create vehicles, containers or batches put the
 * millisecond clock into the new names, so each run adds names that are not yet listed. Tests that
 * pick photos call twoPhotos first, because choosing 相册 is then expected to yield exactly two
 * RateImageViews.
 */
package com.example.nframe;

import static com.example.nframe.TallyUi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.nframe.page.InputCodePageMaker;
import com.example.nframe.page.WaitListPageMaker;
import com.example.nframe.page.shipment.BatchPageMaker;
import com.example.nframe.page.shipment.BoxPageMaker;
import com.example.nframe.page.shipment.BoxPhotoPageMaker;
import com.example.nframe.page.shipment.CarPageMaker;
import com.example.nframe.page.shipment.CarPhotoPageMaker;
import com.example.nframe.page.shipment.CommitExcePageMaker;
import com.example.nframe.page.shipment.InputBoxPageMaker;
import com.example.nframe.page.shipment.InputCarPageMaker;
import com.example.nframe.page.shipment.NewQCPageMaker;
import com.example.nframe.page.shipment.UpDateBoxPageMaker;
import com.example.nframe.page.shipment.UpDateCarPageMaker;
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
    /**
     * Built in start for every test; s1 replaces it with the NFrameActivity that the launcher
     * starts.
     */
    private NFrameActivity activity;

    @Before
    public void start() {
        // The login is written before the activity is built, so the activity starts with it
        // already in place.
        loggedIn("logistics", "S1004", "赵物流", "C1004", "logistics1000", "08");
        activity = Robolectric.buildActivity(NFrameActivity.class).setup().visible().get();
        // Waits, up to until's limit, for the wait list, so every test begins on that page and not
        // while it is still loading.
        pageOf(activity, WaitListPageMaker.class);
    }

    @Test
    public void s1ToDoTabsFromTheLauncher() {
        // The launcher comes back with any upgrade prompt already dismissed; its tiles start
        // NFrameActivity, and followStarted builds that activity from the recorded intent.
        com.galvedor.activitys.MainActivity main = launcher();
        tap(main, "我的粮达网");
        tap(main, "我的理货");
        activity = followStarted(main, NFrameActivity.class);
        pageOf(activity, WaitListPageMaker.class);
        waitText(activity, "大连北良港3号泊位");
        tap(activity, "质检");
        waitText(activity, "营口鲅鱼圈港粮库");
        // After switching to the 质检 tab, the first tab's location must be gone, so the tab
        // replaces the list rather than adding to it.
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
        // The expected default name is today's date as yyyy-MM-dd followed by the logged-in user's
        // name between dashes; it must appear prefilled on the input page and, after submitting,
        // in the batch list.
        String name = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "-赵物流-";
        waitText(activity, name);
        tap(activity, "确认提交");
        tap(activity, "确定");
        pageOf(activity, BatchPageMaker.class);
        waitText(activity, name);
    }

    /** Whether a shown image still holds the grey placeholder (pic_place_holder), not a photo. */
    private static boolean placeholder(View v) {
        // A hidden view hides its whole subtree here, so views that are not shown never hold up
        // the waits that use this method.
        if (v.getVisibility() != View.VISIBLE)
            return false;
        // A placeholder is told apart from a loaded photo only by the drawable's class: a
        // GradientDrawable counts as the placeholder, and any other drawable, or none, counts as a
        // picture.
        if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof GradientDrawable)
            return true;
        // Because the loop condition includes the instanceof test, the loop runs zero times for
        // leaf views; one placeholder anywhere in the subtree makes the whole tree count as one.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (placeholder(((ViewGroup) v).getChildAt(i)))
                return true;
        return false;
    }

    @Test
    public void s3BatchPhotos() {
        // The picker folder is prepared before the page is opened, so the 相册 choice below finds
        // the two files.
        twoPhotos();
        tap(activity, "大连北良港3号泊位");
        tap(activity, "2025-12-11-赵物流-大连");
        tap(activity, "上传批次照片");
        pageOf(activity, BatchPhotoPageMaker.class);
        tap(activity, "+添加照片");
        tap(activity, "相册");
        until("two photos", () -> count(activity, RateImageView.class) == 2);
        // Two views are not enough on their own: this wait also requires that their images have
        // replaced the grey placeholder.
        until("picked photos drawn", () -> !placeholder(activity.getWindow().getDecorView()));
        tap(activity, "保存");
        tap(activity, "确定");
        // Saving keeps a draft. The confirmation is tapped first, and then the latest toast must
        // read 保存成功.
        assertEquals("保存成功", toast());

        // Leaving the page and opening it again checks that the saved draft is loaded back with
        // both photos.
        activity.onBackPressed();
        tap(activity, "2025-12-11-赵物流-大连");
        tap(activity, "上传批次照片");
        pageOf(activity, BatchPhotoPageMaker.class);
        until("the draft's two photos", () -> count(activity, RateImageView.class) == 2);

        tap(activity, "提交");
        waitText(activity, "提交成功");
        tap(activity, "确定");
        // After a successful submit the page is emptied, so the count must drop to zero before the
        // history is opened.
        until("photos cleared", () -> count(activity, RateImageView.class) == 0);
        tap(activity, "历史记录");
        pageOf(activity, HistoryPhotoPageMaker.class);
        until("two in history", () -> count(activity, RateImageView.class) == 2);
        until("uploaded photos drawn", () -> !placeholder(activity.getWindow().getDecorView()));
        // Opening the first history photo must lead to the preview page with a real image drawn,
        // not the placeholder.
        tapFirst(activity, RateImageView.class);
        pageOf(activity, ImagePreviewPageMaker.class);
        until("preview drawn", () -> !placeholder(activity.getWindow().getDecorView()));
    }

    @Test
    public void s4Vehicles() {
        // The last five digits of the millisecond clock make a plate that differs between runs;
        // because leading zeros are dropped, a reading ending in 00042 gives 42, so the number may
        // have fewer than five digits.
        String car = "辽B" + System.currentTimeMillis() % 100000;
        tap(activity, "大连北良港3号泊位");
        tap(activity, "2025-12-10-赵物流-大连");
        tap(activity, "查看车辆信息");
        pageOf(activity, CarPageMaker.class);
        waitText(activity, "辽B12345");
        tap(activity, "历史车辆");
        waitText(activity, "辽B12346");
        // Switching back to 今日车辆 before 添加 returns to the list that the new vehicle joins.
        tap(activity, "今日车辆");

        tap(activity, "添加");
        pageOf(activity, InputCarPageMaker.class);
        type(activity, 0, car);
        tap(activity, "确认提交");
        tap(activity, "确定");
        pageOf(activity, CarPageMaker.class);
        // tap matches the text exactly, so this taps only the new plate, and the later tap on car
        // + X hits only the renamed vehicle.
        tap(activity, car);
        tap(activity, "车辆名称修改");
        pageOf(activity, UpDateCarPageMaker.class);
        type(activity, 0, car + "X");
        tap(activity, "确认修改");
        tap(activity, "确定");
        pageOf(activity, CarPageMaker.class);

        twoPhotos();
        tap(activity, car + "X");
        tap(activity, "上传车辆照片");
        pageOf(activity, CarPhotoPageMaker.class);
        tap(activity, "+添加照片");
        tap(activity, "相册");
        until("two photos", () -> count(activity, RateImageView.class) == 2);
        tap(activity, "提交");
        waitText(activity, "提交成功");
    }

    @Test
    public void s5Containers() {
        // Seven trailing digits of the clock keep the container number new on every run, again
        // without leading zeros.
        String box = "TEST" + System.currentTimeMillis() % 10000000;
        tap(activity, "大连北良港3号泊位");
        tap(activity, "2025-12-10-赵物流-大连");
        tap(activity, "查看车辆信息");
        tap(activity, "辽B12345");
        tap(activity, "查看集装箱信息");
        pageOf(activity, BoxPageMaker.class);
        waitText(activity, "TGHU1234560");

        tap(activity, "添加");
        pageOf(activity, InputBoxPageMaker.class);
        type(activity, 0, box);
        tap(activity, "确认提交");
        tap(activity, "确定");
        pageOf(activity, BoxPageMaker.class);
        tap(activity, box);
        tap(activity, "集装箱号修改");
        pageOf(activity, UpDateBoxPageMaker.class);
        type(activity, 0, box + "1");
        tap(activity, "确认修改");
        tap(activity, "确定");
        pageOf(activity, BoxPageMaker.class);

        twoPhotos();
        tap(activity, box + "1");
        tap(activity, "上传集装箱照片");
        pageOf(activity, BoxPhotoPageMaker.class);
        // Field 0 takes the seal number and field 1 the weight; both must show again in the
        // container list after submitting.
        type(activity, 0, "QF001");
        type(activity, 1, "26.4567");
        tap(activity, "+添加照片");
        tap(activity, "相册");
        until("two photos", () -> count(activity, RateImageView.class) == 2);
        tap(activity, "提交");
        waitText(activity, "提交成功");
        tap(activity, "确定");
        // Two back steps go from the photo page through the container list to the vehicle list, so
        // reopening the containers loads them again.
        activity.onBackPressed();
        activity.onBackPressed();
        tap(activity, "辽B12345");
        tap(activity, "查看集装箱信息");
        waitText(activity, "QF001");
        // The list is expected to show the weight rounded to three decimals: 26.4567 appears as
        // 26.457. The typed text does not contain that string, so this wait would time out if the
        // value were shown unchanged.
        waitText(activity, "26.457");
    }

    @Test
    public void s6ExceptionReport() {
        twoPhotos();
        // A new batch, with no message yet: its first one is reported and listed.
        String batch = "异常批次-" + System.currentTimeMillis();
        // The batch is added directly with a gateway call, and the reply must be the string true
        // before the screens are opened.
        assertEquals("true", call("service", "log_addTaskBatch", "tstId", "TS3001", "batchName", batch, "userId", "logistics", "userName", "赵物流"));
        tap(activity, "大连北良港3号泊位");
        tap(activity, batch);
        tap(activity, "异常信息反馈");
        pageOf(activity, CommitExcePageMaker.class);
        type(activity, 0, "5号箱铅封破损");
        // The add-photo control on this page is found by its id, not by a text.
        tapId(activity, R.id.addPhoto);
        tap(activity, "相册");
        until("two photos", () -> count(activity, RateImageView.class) == 2);
        tap(activity, "提交");
        // The submit result arrives asynchronously, so the toast is polled rather than asserted
        // once; the report text must then appear in the list.
        until("提交成功", () -> "提交成功".equals(toast()));
        waitText(activity, "5号箱铅封破损");
    }

    @Test
    public void s7QualityCheck() {
        twoPhotos();
        openQualityCheckOfANewBatch();
        // The seven on-site fields are filled by index. Fields 2 and 3 get 九十五, and every other
        // field gets 7 followed by its index, so field 0 gets 70 and field 6 gets 76.
        for (int i = 0; i < 7; i++)
            type(activity, i, i == 2 || i == 3 ? "九十五" : "7" + i);
        tap(activity, "提交");
        waitText(activity, "提交成功");
        tap(activity, "确定");

        tap(activity, "实验室质检");
        waitText(activity, "脂肪酸值(mg/100g)");
        // The five lab fields get 1.0 to 1.4 by index.
        for (int i = 0; i < 5; i++)
            type(activity, i, "1." + i);
        tap(activity, "提交");
        waitText(activity, "提交成功");
        tap(activity, "确定");

        tap(activity, "质检报告");
        tap(activity, "+添加照片");
        tap(activity, "相册");
        until("two photos", () -> count(activity, RateImageView.class) == 2);
        tap(activity, "提交");
        waitText(activity, "提交成功");
    }

    @Test
    public void s7APartlyFilledQualityCheckIsSaved() {
        openQualityCheckOfANewBatch();
        // Only the first field is filled, and saving must still be accepted.
        type(activity, 0, "70");
        tap(activity, "保存");
        tap(activity, "确定");
        assertEquals("保存成功", toast());
    }

    /** 质检 → a batch added through the stand-in → 维护质检信息, on its on-site form. */
    private void openQualityCheckOfANewBatch() {
        // The clock makes the batch name new on every call, so the tap on it below hits only the
        // batch added here.
        String batch = "质检批次-" + System.currentTimeMillis();
        assertEquals("true", call("service", "log_addTaskBatch", "tstId", "TS3004", "batchName", batch, "userId", "logistics", "userName", "赵物流"));
        tap(activity, "质检");
        tap(activity, "大连北良港1号库");
        tap(activity, batch);
        tap(activity, "维护质检信息");
        pageOf(activity, NewQCPageMaker.class);
        // Waiting for this form label makes sure the on-site fields are shown before the caller
        // types into them by index.
        waitText(activity, "容重(g/L)");
    }
}
