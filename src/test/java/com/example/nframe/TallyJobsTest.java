package com.example.nframe;

import static com.example.nframe.TallyUi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.nframe.page.WaitListPageMaker;
import com.example.nframe.page.shipment.BatchPageMaker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    }

    @Test
    public void s1ToDoTabs() {
        pageOf(activity, WaitListPageMaker.class);
        waitText(activity, "大连北良港3号泊位");
        tap(activity, "质检");
        waitText(activity, "营口鲅鱼圈港粮库");
        assertTrue(shown(activity, "大连北良港3号泊位").isEmpty());
        tap(activity, "营口鲅鱼圈港粮库");
        pageOf(activity, com.example.nframe.page.shipment.QCBatchPageMaker.class);
    }
}
