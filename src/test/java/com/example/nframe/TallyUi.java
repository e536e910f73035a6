/*
 * Static helpers that the tally and trade tests use to drive the app under Robolectric. Most waits
 * go through until, which idles the main looper and polls a condition for up to 15 seconds,
 * because gateway replies arrive later. Text lookups go through shown, which lays out the dialog
 * on top (or else the activity window) at a fixed size and collects the visible text views
 * containing the text; tap, waitText, type and near build on it. loggedIn and twoPhotos set up
 * state before an activity is built, and page reads the activity's current page through
 * reflection.
 */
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
import com.example.nframe.util.TNRequestPromise;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.http.TRequestPromise;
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
        // The gateway server is started before the login is stored, so activities built afterwards
        // can reach it.
        GatewayServer.ensureStarted();
        Context context = RuntimeEnvironment.getApplication();
        JSONObject staff = new JSONObject();
        staff.put("userId", userId);
        staff.put("staffNo", staffNo);
        staff.put("userName", userName);
        staff.put("custNo", custNo);
        staff.put("roleId", roleId);
        // The phone number is the same for every user set up here; only the passed fields differ.
        staff.put("telNo", "13800001004");
        JSONObject cust = new JSONObject();
        cust.put("custNo", custNo);
        cust.put("custType", "1");
        cust.put("industryTypeCode", industry);
        // Both records are stored as JSON strings under the same preferences name and separate
        // keys. Calling this again overwrites them, which is how a test switches users partway
        // through.
        SharedPreferencesUtil.setSharedPreferences(context, "loginInfo", "staffInfo", staff.toJSONString());
        SharedPreferencesUtil.setSharedPreferences(context, "loginInfo", "custInfo", cust.toJSONString());
    }

    /** One call to the gateway through the app's client, as the pages make it. */
    static String call(String... params) {
        // A final list holds the reply, so the anonymous callback can write into it while the
        // caller polls its size.
        final List<String> answer = new ArrayList<>();
        TRequestPromise request = TNRequestPromise.get("nonbatch", (PageDataMaker) null);
        // params come in key/value pairs, so ("service", "x", "tstId", "T") adds service=x and
        // tstId=T. With an odd count, the read of params[i + 1] runs past the end and throws.
        for (int i = 0; i < params.length; i += 2)
            request.addParam(params[i], params[i + 1]);
        request.then(new TPromise.OnJsonResolve() {
            @Override
            public Object onResolve(String json) {
                answer.add(json);
                return null;
            }
        }).start();
        until("answer", () -> !answer.isEmpty());
        // Only the first reply is returned; if none arrives within until's limit, the call fails
        // with a timeout.
        return answer.get(0);
    }

    /** The launcher, once the user has put off the upgrade it offers (the stand-in has a newer version). */
    static com.galvedor.activitys.MainActivity launcher() {
        com.galvedor.activitys.MainActivity main = org.robolectric.Robolectric.buildActivity(com.galvedor.activitys.MainActivity.class).setup().visible().get();
        // Unlike until, this loop ends quietly after 5 seconds: if no upgrade prompt has appeared
        // by then, the launcher is returned as it is.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && shown(main, "版本升级").isEmpty()) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!shown(main, "版本升级").isEmpty())
            tap(main, "取消");
        return main;
    }

    /** Builds and shows the activity that this one started last (some start it from a reply). */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A followStarted(final Activity from, Class<A> expected) {
        // The activity may be started only after a gateway reply, so the start is awaited; peek
        // leaves the intent queued for the get that follows.
        until("an activity was started", () -> shadowOf(from).peekNextStartedActivity() != null);
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        // Fails unless the started component is exactly the expected class.
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The new activity is built from the recorded intent, so it receives the same extras.
        return org.robolectric.Robolectric.buildActivity(expected, intent).setup().visible().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers come from worker threads). */
    static void until(String what, Callable<Boolean> condition) {
        // The limit is 15 seconds of wall-clock time. Each round idles the looper before checking
        // the condition and then sleeps 20 ms.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                // Only Boolean.TRUE ends the wait; false or null keeps it polling.
                if (Boolean.TRUE.equals(condition.call()))
                    return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition, or an interrupt during the sleep, ends the wait at
            // once as an AssertionError carrying the description. Errors, AssertionError included,
            // are not caught and pass straight through.
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for: " + what);
    }

    static PageDataMaker page(DhccActivity activity) {
        try {
            // Reads DhccActivity's private currentPageMakerWrapper field and calls getParcelable
            // on it. Any failure, such as a missing field or a wrapper that is still null, is
            // rethrown as AssertionError, which until does not catch.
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
        // While a dialog is showing, only its window is searched, so texts behind it cannot be
        // found or tapped until it closes.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            return dialog.getWindow().getDecorView();
        return activity.getWindow().getDecorView();
    }

    private static void texts(View view, String text, boolean exact, List<TextView> found) {
        // The search is depth-first with parents before children, which fixes the order of the
        // found list; a hidden view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            String s = ((TextView) view).getText().toString();
            // With exact false, any substring matches, so an empty text matches every visible
            // TextView, edit fields included.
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
        // The tree is laid out at a fixed 720 by 2400 pixels before the search, so lists that
        // create their rows during layout, such as RecyclerView, have child views to search.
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
        // Climbs to the nearest ancestor that has a click listener. If none has one, the climb
        // stops at the root view and that view is clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View)
            v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Types into the n-th shown edit field. */
    static void type(final Activity activity, final int n, String text) {
        final List<TextView> edits = new ArrayList<>();
        until("edit field " + n, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is cleared on each round, so fields collected by an earlier poll are
                // not counted twice.
                edits.clear();
                // Searching for the empty string returns every visible text view; only the
                // EditText ones are kept, in depth-first order, so n = 0 is the first field on
                // screen, or in the dialog on top.
                for (TextView v : shown(activity, ""))
                    if (v instanceof android.widget.EditText)
                        edits.add(v);
                return n < edits.size();
            }
        });
        edits.get(n).setText(text);
        idle();
    }

    /** How many views of this type the activity shows. */
    static int count(Activity activity, Class<? extends View> type) {
        // Counts from the activity window, so views inside a showing dialog are not counted.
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

    /** The view with this id that sits nearest the text (e.g. a step's icon above its name). */
    static View near(Activity activity, String text, int id) {
        waitText(activity, text);
        View v = shown(activity, text).get(0);
        // Starts at the first view containing the text and climbs until an ancestor's subtree
        // holds the id; findViewById also checks the view itself. If no ancestor holds it, the
        // result is null.
        while (v.findViewById(id) == null && v.getParent() instanceof View)
            v = (View) v.getParent();
        return v.findViewById(id);
    }

    static void tapNear(Activity activity, String text, int id) {
        near(activity, text, id).performClick();
        idle();
    }

    /** Taps the shown view with this id. */
    static void tapId(Activity activity, int id) {
        // Called only for its layout pass, so the window on top has its children in place before
        // the search by id.
        shown(activity, "");
        View v = byId(activity.getWindow().getDecorView(), id);
        assertNotNull("view " + id, v);
        v.performClick();
        idle();
    }

    /**
     * Returns the first visible match in depth-first order, skipping hidden subtrees.
     */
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
            // Each call makes a new temporary folder holding only a.png and b.png. The system
            // property is shared by the whole process, so the folder set by the most recent call
            // is the one used.
            java.io.File dir = java.nio.file.Files.createTempDirectory("photos").toFile();
            for (String name : new String[]{"a.png", "b.png"}) {
                // Each file is a 4 by 4 pixel bitmap written as PNG at quality 100.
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
        // Only the most recent toast is read. A direct assert right after a tap sees what that tap
        // showed by the time idle returned, which is why replies that arrive later are awaited
        // with until instead.
        return ShadowToast.getTextOfLatestToast();
    }
}
