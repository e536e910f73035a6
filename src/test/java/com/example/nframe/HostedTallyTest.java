/*
 * Robolectric tests that start the tally host activity as a logged-in logistics user with two
 * gallery photos prepared. Each test then jumps straight to a page maker and drives it through the
 * TallyUi tap and wait helpers. After each step, a test checks which page maker is current.
 */
package com.example.nframe;

import static com.example.nframe.TallyUi.*;

import com.example.nframe.bean.WaitListBean;
import com.example.nframe.page.AddCodePageMaker;
import com.example.nframe.page.CommitPageMaker;
import com.example.nframe.page.FirmPageMaker;
import com.example.nframe.page.HistoryPageMaker;
import com.example.nframe.page.WaitListPageMaker;
import com.example.nframe.page.shipment.QCPhotoPageMaker;
import com.fenrivan.view.rate.RateImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs S8 and S9: pages no code of the app opens, shown by their host (the tally activity, a
 * DhccActivity) through jumpTo.
 */
@RunWith(RobolectricTestRunner.class)
public class HostedTallyTest {
    private NFrameActivity host;

    @Before
    public void start() {
        // Login and photos are set up before the activity is built, so its first page already sees
        // them.
        loggedIn("logistics", "S1004", "赵物流", "C1004", "logistics1000", "08");
        twoPhotos();
        host = Robolectric.buildActivity(NFrameActivity.class).setup().visible().get();
        // Confirms the host opened on the wait list before any jump.
        pageOf(host, WaitListPageMaker.class);
    }

    @Test
    public void s8TallyByContainerCode() {
        WaitListBean task = new WaitListBean();
        task.setTstid("TS3001");
        host.jumpTo(new AddCodePageMaker().setWaitListBean(task));
        tap(host, "TGHU1234561");
        pageOf(host, FirmPageMaker.class);
        tapNear(host, "验箱", R.id.img);
        pageOf(host, CommitPageMaker.class);
        tap(host, "查看更多");
        pageOf(host, HistoryPageMaker.class);
        // Back returns from the history page to the commit page before photos are added.
        host.onBackPressed();

        tap(host, "添加照片");
        tap(host, "相册");
        // Waits for both picked photos to appear as RateImageView items.
        until("two photos", () -> count(host, RateImageView.class) == 2);
        tapId(host, R.id.right_btn);
        waitText(host, "提交成功");
        tap(host, "确定");
        // After confirming, the flow returns to the firm page, where the 验货 item opens the commit
        // page again.
        pageOf(host, FirmPageMaker.class);
        tapNear(host, "验货", R.id.img);
        pageOf(host, CommitPageMaker.class);
    }

    @Test
    public void s9QcItemsWithPhotos() {
        host.jumpTo(new QCPhotoPageMaker().setTstId("TS3001").setTstBatchId("B4002"));
        waitText(host, "容重(g/L)");
        tap(host, "+添加照片");
        tap(host, "相册");
        until("two photos", () -> count(host, RateImageView.class) == 2);
        type(host, 0, "720");
        tap(host, "提交");
        waitText(host, "提交成功");
    }
}
