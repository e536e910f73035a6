/*
 * Checks three tally rules against the gateway data: no new vehicle once a batch holds twenty
 * containers, a seal number required before container photos are submitted, and photo drafts and
 * saved results that are still there when the page is opened again. Each test starts as the
 * logistics user, with two picker photos prepared and the wait list shown. Most tests then jump
 * straight to the page under test with jumpTo and fixed ids, and set up data through gateway calls
 * where they need it.
 */
package com.example.nframe;

import static com.example.nframe.TallyUi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.nframe.page.WaitListPageMaker;
import com.example.nframe.page.shipment.BoxPhotoPageMaker;
import com.example.nframe.page.shipment.CarPageMaker;
import com.example.nframe.page.shipment.CarPhotoPageMaker;
import com.example.nframe.page.shipment.InputCarPageMaker;
import com.example.nframe.page.shipment.QCPhotoPageMaker;
import com.fenrivan.view.rate.RateImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The tally rules the jobs rest on: at most 20 containers a batch before no vehicle may be added,
 * the seal number before container photos go up, and photo drafts that outlive the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TallyRulesTest {
    private NFrameActivity activity;

    @Before
    public void start() {
        loggedIn("logistics", "S1004", "赵物流", "C1004", "logistics1000", "08");
        // Prepared once here, before the activity is built, for the tests that pick photos from
        // 相册.
        twoPhotos();
        activity = Robolectric.buildActivity(NFrameActivity.class).setup().visible().get();
        pageOf(activity, WaitListPageMaker.class);
    }

    @Test
    public void noVehicleIsAddedOnceTheBatchHoldsTwentyContainers() {
        String car = "辽Q" + System.currentTimeMillis() % 100000;
        // The batch is named after the plate, and both come from the clock, so every run adds a
        // new batch.
        assertEquals("true", call("service", "log_addTaskBatch", "tstId", "TS3003", "batchName", car, "userId", "logistics", "userName", "赵物流"));
        // The first row of page 1 is taken as the batch just added; its id drives the following
        // calls and the page.
        String batch = JSON.parseArray(call("service", "log_getTaskBatchInfo", "tstId", "TS3003", "page", "1", "rows", "10"))
                .getJSONObject(0).getString("tstBatchId");
        assertEquals("true", call("service", "log_addTaskCar", "tstBaId", batch, "tstCaName", car, "userId", "logistics", "userName", "赵物流"));
        // In the same way, the first vehicle listed for that batch is taken as the one just added.
        String carId = JSON.parseArray(call("service", "log_getTaskCarInfo_new", "tstBaId", batch, "page", "1", "rows", "10", "flag", "1"))
                .getJSONObject(0).getString("tstCarId");
        activity.jumpTo(new CarPageMaker().setTstBaId(batch).setTstId("TS3003"));
        tap(activity, "添加");
        pageOf(activity, InputCarPageMaker.class);
        // Before any containers exist, 添加 must open the input page; going back returns to the
        // vehicle list for the second attempt.
        activity.onBackPressed();

        // Twenty containers are added to the vehicle, numbered plate-0 to plate-19; the replies to
        // these calls are not checked.
        for (int i = 0; i < 20; i++)
            call("service", "log_addTaskBox", "carId", carId, "boxNo", car + "-" + i, "userId", "logistics", "userName", "赵物流");
        pageOf(activity, CarPageMaker.class);
        tap(activity, "添加");
        waitText(activity, "此批次不能再添加车辆，请新建批次");
        tap(activity, "确定");
        // The refusal dialog now shows instead of the input page, and confirming it must leave the
        // vehicle list in place.
        assertTrue(page(activity) instanceof CarPageMaker);
    }

    @Test
    public void containerPhotosNeedTheSealNumber() {
        activity.jumpTo(new BoxPhotoPageMaker().setTstId("TS3001").setTstBaId("B4001").setCarId("V5002").setTstBoxId("X6002"));
        tap(activity, "+添加照片");
        tap(activity, "相册");
        until("two photos", () -> count(activity, RateImageView.class) == 2);
        tap(activity, "提交");
        // No seal number was typed, so submitting must be refused with the seal-number toast.
        assertEquals("请输入封签号", toast());
        // The gateway data is checked as well: in the list read for carId V5001, the row whose
        // tstBoxId is X6002 must still have an empty seal number. If no row has that id, nothing
        // is asserted.
        for (Object box : JSON.parseArray(call("service", "log_getTaskBox", "carId", "V5001", "page", "1", "rows", "10")))
            if ("X6002".equals(((JSONObject) box).getString("tstBoxId")))
                assertEquals("", ((JSONObject) box).getString("tstBoxSealNumber"));
    }

    @Test
    public void aSavedDraftIsThereWhenThePageIsOpenedAgainLater() {
        activity.jumpTo(new CarPhotoPageMaker().setTstId("TS3002").setTstBatchId("B4001").setTstCarId("V5003"));
        tap(activity, "保存");
        // Saving with no photos must be refused before any draft is kept.
        assertEquals("不能保存空数据", toast());
        tap(activity, "+添加照片");
        tap(activity, "相册");
        until("two photos", () -> count(activity, RateImageView.class) == 2);
        tap(activity, "保存");
        tap(activity, "确定");
        assertEquals("保存成功", toast());
        // The activity is finished and a new instance is built, so the draft must be found by a
        // later instance and not only by the page that saved it.
        activity.finish();

        NFrameActivity later = Robolectric.buildActivity(NFrameActivity.class).setup().visible().get();
        pageOf(later, WaitListPageMaker.class);
        later.jumpTo(new CarPhotoPageMaker().setTstId("TS3002").setTstBatchId("B4001").setTstCarId("V5003"));
        pageOf(later, CarPhotoPageMaker.class);
        until("the draft's two photos", () -> count(later, RateImageView.class) == 2);
    }

    @Test
    public void aSavedQcResultIsThereWhenThePageIsOpenedAgain() {
        activity.jumpTo(new QCPhotoPageMaker().setTstId("TS3001").setTstBatchId("B4001"));
        ((TextView) near(activity, "脂肪酸值(mg/100g)", R.id.result)).setText("3.5");
        tapNear(activity, "脂肪酸值(mg/100g)", R.id.saveBtn);
        tap(activity, "确定");
        activity.onBackPressed();

        activity.jumpTo(new QCPhotoPageMaker().setTstId("TS3001").setTstBatchId("B4001"));
        pageOf(activity, QCPhotoPageMaker.class);
        until("the saved result", () -> "3.5".equals(((TextView) near(activity, "脂肪酸值(mg/100g)", R.id.result)).getText().toString()));
        // Only the saved row comes back; another row's result field must stay empty.
        assertEquals("", ((TextView) near(activity, "黄曲霉素B1(μg/Kg)", R.id.result)).getText().toString());
    }
}
