package com.galvedor.screens;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvedor.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

/** Test helpers for the screens' tests: waiting on the stand-in, a stored login, texts on screen. */
final class Screens {
    private Screens() {
    }

    /** Runs the main looper until the condition holds (server replies come back on it). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(null, condition);
    }

    /** The same, telling what the activity shows when it times out. */
    static void waitFor(Activity shown, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out; " + (shown == null ? condition : screen(shown)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a login the way LoginFragment does: loginInfo staffInfo / custInfo / version. */
    static void login(Activity context, String staffNo, String userId, String userName, String custNo, String roleId) {
        Map<String, String> info = new HashMap<String, String>();
        JSONObject staff = new JSONObject();
        staff.put("staffNo", staffNo);
        staff.put("userId", userId);
        staff.put("userName", userName);
        staff.put("custNo", custNo);
        staff.put("roleId", roleId);
        JSONObject cust = new JSONObject();
        cust.put("custNo", custNo);
        info.put("staffInfo", JSON.toJSONString(staff));
        info.put("custInfo", JSON.toJSONString(cust));
        info.put("version", "1.5.0");
        SharedPreferencesUtil.setSharedPreferences(context, "loginInfo", info);
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        if (root instanceof TextView)
            out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    /** The activity that this one has just started, brought up the way the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("started " + intent + ", not " + type.getSimpleName());
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the view showing this text. */
    static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null)
            throw new AssertionError("no " + text + " on " + screen(a));
        v.performClick();
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null)
                    return v;
            }
        return null;
    }

    /** The texts of every row the list holds, shown or not. */
    static String rows(android.widget.ListView list) {
        List<String> out = new ArrayList<String>();
        android.widget.ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            out.addAll(texts(adapter.getView(i, null, list)));
        return out.toString();
    }

    static String screen(Activity a) {
        return texts(a.getWindow().getDecorView()).toString();
    }
}
