package com.example.nframe;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrivan.framework.activity.DhccActivity;
import com.fenrivan.framework.base.PageDataMaker;
import com.galvedor.util.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.gateway.GatewayServer;

/**
 * What a user does on the tally and logistics screens: wait for the stand-in's answers, find a
 * text on screen or in the dialog on top, tap it, type.
 */
final class TallyUi {
    private TallyUi() {
    }

    /** The stored login of a stand-in user (what the login screen keeps under "loginInfo"). */
    static void loggedIn(String userId, String staffNo, String userName, String custNo, String roleId, String industry) {
        startStandIn();
        Context context = RuntimeEnvironment.getApplication();
        JSONObject staff = new JSONObject();
        staff.put("userId", userId);
        staff.put("staffNo", staffNo);
        staff.put("userName", userName);
        staff.put("custNo", custNo);
        staff.put("roleId", roleId);
        staff.put("telNo", "13800001004");
        JSONObject cust = new JSONObject();
        cust.put("custNo", custNo);
        cust.put("custType", "1");
        cust.put("industryTypeCode", industry);
        SharedPreferencesUtil.setSharedPreferences(context, "loginInfo", "staffInfo", staff.toJSONString());
        SharedPreferencesUtil.setSharedPreferences(context, "loginInfo", "custInfo", cust.toJSONString());
    }

    /**
     * Starts the stand-in in this JVM once the port is free: another run's stand-in on this
     * machine holds other data and may stop while this run needs it.
     */
    private static void startStandIn() {
        if (System.getProperty("tally.standin") == null) {
            long end = System.currentTimeMillis() + 300000;
            while (System.currentTimeMillis() < end) {
                try (java.net.ServerSocket probe = new java.net.ServerSocket()) {
                    probe.setReuseAddress(true);
                    probe.bind(new java.net.InetSocketAddress("127.0.0.1", GatewayServer.PORT));
                    break;
                } catch (java.io.IOException busy) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            }
            System.setProperty("tally.standin", "started");
        }
        GatewayServer.ensureStarted();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers come from worker threads). */
    static void until(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (Boolean.TRUE.equals(condition.call()))
                    return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for: " + what);
    }

    static PageDataMaker page(DhccActivity activity) {
        try {
            Field f = DhccActivity.class.getDeclaredField("currentPageMakerWrapper");
            f.setAccessible(true);
            Object wrapper = f.get(activity);
            return (PageDataMaker) wrapper.getClass().getMethod("getParcelable").invoke(wrapper);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the activity shows a page of this class, and returns it. */
    static <T extends PageDataMaker> T pageOf(final DhccActivity activity, final Class<T> cls) {
        until(cls.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cls.isInstance(page(activity));
            }
        });
        return cls.cast(page(activity));
    }

    private static View top(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            return dialog.getWindow().getDecorView();
        return activity.getWindow().getDecorView();
    }

    private static void texts(View view, String text, boolean exact, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            String s = ((TextView) view).getText().toString();
            if (exact ? s.equals(text) : s.contains(text))
                found.add((TextView) view);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), text, exact, found);
    }

    /** The shown text views (of the dialog on top, if one shows) holding this text. */
    static List<TextView> shown(Activity activity, String text) {
        List<TextView> found = new ArrayList<>();
        View root = top(activity);
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        texts(root, text, false, found);
        return found;
    }

    static void waitText(final Activity activity, final String text) {
        until("text " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shown(activity, text).isEmpty();
            }
        });
    }

    /** Taps the first view showing exactly this text (or its clickable parent). */
    static void tap(final Activity activity, final String text) {
        final List<TextView> hit = new ArrayList<>();
        until("tap " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (TextView v : shown(activity, text))
                    if (v.getText().toString().equals(text)) {
                        hit.add(v);
                        return true;
                    }
                return false;
            }
        });
        View v = hit.get(0);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View)
            v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Types into the n-th shown edit field. */
    static void type(Activity activity, int n, String text) {
        List<TextView> edits = new ArrayList<>();
        for (TextView v : shown(activity, ""))
            if (v instanceof android.widget.EditText && v.isShown())
                edits.add(v);
        assertNotNull("edit field " + n, n < edits.size() ? edits.get(n) : null);
        edits.get(n).setText(text);
        idle();
    }

    /** How many views of this type the activity shows. */
    static int count(Activity activity, Class<? extends View> type) {
        return count(activity.getWindow().getDecorView(), type);
    }

    private static int count(View view, Class<? extends View> type) {
        if (view.getVisibility() != View.VISIBLE)
            return 0;
        int n = type.isInstance(view) ? 1 : 0;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                n += count(((ViewGroup) view).getChildAt(i), type);
        return n;
    }

    /** Taps the view with this id that sits nearest the text (e.g. a step's icon above its name). */
    static void tapNear(Activity activity, String text, int id) {
        waitText(activity, text);
        View v = shown(activity, text).get(0);
        while (v.findViewById(id) == null && v.getParent() instanceof View)
            v = (View) v.getParent();
        v.findViewById(id).performClick();
        idle();
    }

    /** Taps the shown view with this id. */
    static void tapId(Activity activity, int id) {
        shown(activity, "");
        View v = byId(activity.getWindow().getDecorView(), id);
        assertNotNull("view " + id, v);
        v.performClick();
        idle();
    }

    private static View byId(View view, int id) {
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (view.getId() == id)
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byId(((ViewGroup) view).getChildAt(i), id);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Taps the first shown view of this type. */
    static void tapFirst(Activity activity, Class<? extends View> type) {
        View v = first(activity.getWindow().getDecorView(), type);
        assertNotNull(type.getSimpleName(), v);
        v.performClick();
        idle();
    }

    private static View first(View view, Class<? extends View> type) {
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (type.isInstance(view))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Two picture files in the folder the photo picker stand-in picks from. */
    static void twoPhotos() {
        try {
            java.io.File dir = java.nio.file.Files.createTempDirectory("photos").toFile();
            for (String name : new String[]{"a.png", "b.png"}) {
                android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
                try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, name))) {
                    b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            System.setProperty("photopicker.dir", dir.getAbsolutePath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
