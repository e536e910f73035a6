package com.galvedor.screens;

import static com.galvedor.screens.Screens.click;
import static com.galvedor.screens.Screens.screen;
import static com.galvedor.screens.Screens.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galvedor.activitys.SealActivity;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.gateway.GatewayServer;

/** Jobs G10, G11, G13-G18 against the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {

    @Before
    public void server() {
        GatewayServer.ensureStarted();
    }

    /** G11: 签章资质 shows the status the server keeps; the request goes to the CA stand-in, which refuses it. */
    @Test
    public void g11SealStatusAndRequest() throws Exception {
        Screens.login(Robolectric.buildActivity(Activity.class).setup().get(), "S1008", "guest", "吴访客", "C1005", "guest1000");
        final SealActivity seal = Robolectric.buildActivity(SealActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen(seal).contains("未开通");
            }
        });
        click(seal, "申请开通");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen(seal).contains("开通失败");
            }
        });
        assertTrue(screen(seal), screen(seal).contains("重新申请"));
    }
}
