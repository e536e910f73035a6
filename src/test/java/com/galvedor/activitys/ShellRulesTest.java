package com.galvedor.activitys;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.galvedor.R;
import com.galvedor.fragments.LoginFragment;
import com.galvedor.fragments.UserHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules the shell jobs rest on: the stored login and the role menu. */
@RunWith(RobolectricTestRunner.class)
public class ShellRulesTest {

    private static void store(String version, String staff, String cust) {
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", 0).edit();
        e.putString("version", version).putString("staffInfo", staff).putString("custInfo", cust).commit();
    }

    private static Fragment myTab(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** A login stored by another app version is dropped at start; one of this version is kept. */
    @Test
    public void loginOfAnotherVersionIsClearedAtStart() throws Exception {
        store("1.4.0", "{\"staffNo\":\"S1001\",\"userName\":\"张经理\",\"roleId\":\"dealer1000\"}", "{\"custNo\":\"C1001\"}");
        assertTrue(myTab(Screen.launchQuiet("我的粮达网")) instanceof LoginFragment);
        store("1.5.0", "{\"staffNo\":\"S1001\",\"userName\":\"张经理\",\"roleId\":\"dealer1000\"}", "{\"custNo\":\"C1001\"}");
        assertTrue(myTab(Screen.launchQuiet("我的粮达网")) instanceof UserHome);
    }

    /** Industry 08 adds 我的理货 to the logistics menu; a guest without a customer has no 查看个人信息. */
    @Test
    public void roleMenuFollowsIndustryAndCustomer() throws Exception {
        store("1.5.0", "{\"staffNo\":\"S1004\",\"userName\":\"赵物流\",\"roleId\":\"logistics1000\"}", "{\"custNo\":\"C1004\",\"industryTypeCode\":\"08\"}");
        MainActivity a = Screen.launchQuiet("我的粮达网");
        List<String> menu = Screen.texts(a.getWindow().getDecorView());
        assertTrue(menu.contains("我的理货"));
        assertTrue(menu.contains("物流实况"));
        store("1.5.0", "{\"staffNo\":\"S9\",\"userName\":\"访客\",\"roleId\":\"guest1000\"}", "{}");
        menu = Screen.texts(Screen.launchQuiet("我的粮达网").getWindow().getDecorView());
        assertTrue(menu.contains("完善客户信息"));
        assertFalse(menu.contains("查看个人信息"));
    }
}
