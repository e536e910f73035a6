/*
 * Walks NormalRegisterActivity through registration in two ways. A new user fills the first steps
 * and confirms with the phone code that GatewayServer recorded. A logged-in guest resumes at the
 * step the server names and saves steps five to seven. The activity shows each step as a fragment
 * in one container, and the helpers poll that container and the spinners until replies that arrive
 * after the clicks have been handled.
 */
package com.galvedor.activitys;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Spinner;

import com.galvedor.R;
import com.galvedor.activity.NormalRegisterActivity;
import com.galvedor.fragments.myldw.register.RegisterEightFragment;
import com.galvedor.fragments.myldw.register.RegisterFiveFragment;
import com.galvedor.fragments.myldw.register.RegisterSixFragment;
import com.galvedor.fragments.myldw.register.RegisterSevenFragment;
import com.galvedor.fragments.myldw.register.RegisterThreeFragment;
import com.galvedor.fragments.myldw.register.RegisterTwoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubs.gateway.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs G8 and G9: completing the customer info, registering a normal user. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    /**
     * The current step is whatever fragment the container holds, or null before one is added.
     */
    private static Fragment step(NormalRegisterActivity r) {
        return r.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void awaitStep(final NormalRegisterActivity r, final Class<?> type) throws Exception {
        Screen.await(new Callable<Boolean>() {
            public Boolean call() {
                return type.isInstance(step(r));
            }
        });
    }

    /**
     * Waits until the spinner has an adapter with at least one item, meaning its choices have
     * arrived.
     */
    private static void awaitItems(final Activity a, final int spinner) throws Exception {
        Screen.await(new Callable<Boolean>() {
            public Boolean call() {
                Spinner s = (Spinner) a.findViewById(spinner);
                return s.getAdapter() != null && s.getAdapter().getCount() > 0;
            }
        });
    }

    /** G9: 免费注册 → account fields → phone code from the stand-in → 注册成功. */
    @Test
    public void registerNormalUserThroughThePhoneCode() throws Exception {
        MainActivity a = Screen.launchQuiet("我的粮达网");
        Screen.click(a, "免费注册");
        Intent it = shadowOf(a).getNextStartedActivity();
        NormalRegisterActivity r = (NormalRegisterActivity) Robolectric.buildActivity(NormalRegisterActivity.class, it).setup().visible().get();
        Screen.click(r, "下一步");
        // Pressing next with every field empty must be rejected with this alert.
        assertEquals("请填写完整的注册信息", Screen.alert());
        // Time-based suffixes keep the user id and phone number distinct across runs; for example,
        // a nanoTime remainder of 42 is padded to 00000042, giving 13900000042.
        String user = "u" + System.currentTimeMillis() % 100000000L;
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        Screen.type(r, R.id.userId_ed, user);
        Screen.type(r, R.id.password_ed, "abc123");
        Screen.type(r, R.id.userName_ed, "测试用户");
        Screen.type(r, R.id.shortName_ed, "测试公司");
        Screen.click(r, "下一步");
        assertTrue(step(r) instanceof RegisterTwoFragment);
        Screen.type(r, R.id.phone_register, phone);
        Screen.click(r, "获取验证码");
        Screen.await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the code has been recorded and the button is disabled, so the
                // request has completed before the code is typed.
                return GatewayServer.sentPhoneCode(phone) != null && !r.findViewById(R.id.get_register).isEnabled();
            }
        });
        Screen.type(r, R.id.code_register, GatewayServer.sentPhoneCode(phone));
        Screen.click(r, "下一步");
        awaitStep(r, RegisterThreeFragment.class);
        Screen.awaitText(r, "注册成功");
    }

    /** G8: 完善客户信息 opens registration at the server's step (5 for the guest); steps 5, 6 (bank lookups) and 7 save, 8 waits for the audit. */
    @Test
    public void completeCustomerInfoFromTheServersStep() throws Exception {
        MainActivity a = Screen.loginAs("guest", "123456");
        Screen.click(a, "完善客户信息");
        Screen.await(new Callable<Boolean>() {
            public Boolean call() {
                // peek leaves the intent in place; the step comes from a server reply, so the
                // activity starts only after that reply arrives.
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        Intent it = shadowOf(a).getNextStartedActivity();
        // The server's step for the guest arrives as a string in the bundle extra, and the
        // activity opens directly on step five.
        assertEquals("5", it.getBundleExtra("bundle").getString("step"));
        final NormalRegisterActivity r = (NormalRegisterActivity) Robolectric.buildActivity(NormalRegisterActivity.class, it).setup().visible().get();
        assertTrue(step(r) instanceof RegisterFiveFragment);
        Screen.type(r, R.id.dealerName_ed, "王经办");
        Screen.type(r, R.id.dealerCertificateNumber_ed, "210202199001011234");
        Screen.type(r, R.id.dealerPhone_ed, "13900002222");
        Screen.type(r, R.id.corporation_ed, "赵法人");
        Screen.type(r, R.id.certificateNumber_ed, "210202198001011234");
        Screen.type(r, R.id.corporationPhone_ed, "13900003333");
        Screen.type(r, R.id.corporationTel_ed, "0411-88886666");
        r.findViewById(R.id.next_five).performClick();
        awaitStep(r, RegisterSixFragment.class);

        // The bank branch spinner is filled by a lookup, and the test waits for it before filling
        // in the account fields.
        awaitItems(r, R.id.sp_bank_Branch);
        Screen.type(r, R.id.accountName_ed, "新注册客户");
        Screen.type(r, R.id.accountNo_ed, "6222020000001234");
        r.findViewById(R.id.next_six).performClick();
        awaitStep(r, RegisterSevenFragment.class);

        Screen.type(r, R.id.businessLicensebusinessLicense_ed, "210200000012345");
        Screen.type(r, R.id.faxNo_ed, "210202000012345");
        Screen.type(r, R.id.organizationCode_ed, "12345678-9");
        r.findViewById(R.id.next_seven).performClick();
        awaitStep(r, RegisterEightFragment.class);
        Screen.awaitText(r, "返回我的粮达网");
        // No alert was shown during these steps, so none of the saves reported an error.
        assertNull(Screen.alert());
    }
}
