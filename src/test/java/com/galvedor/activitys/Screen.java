package com.galvedor.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.gateway.GatewayServer;

import static org.robolectric.Shadows.shadowOf;

/** What the shell tests read off the screen, and waiting for the app's background replies. */
final class Screen {

    private Screen() {
    }

    /** Runs the main looper until the condition holds (replies come from loopj and service threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; screen shows " + texts(top()));
            }
            Thread.sleep(20);
        }
    }

    static void awaitText(final Activity a, final String text) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return find(a.getWindow().getDecorView(), text) != null;
            }
        });
    }

    static View top() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    /** The texts of the shown TextViews under root, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The shown TextView whose text equals text, or null. */
    static TextView find(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing text, or the nearest clickable parent of it. */
    static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + texts(a.getWindow().getDecorView()));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the stand-in and launches MainActivity, on the given bottom tab when tab is not null. */
    static MainActivity launch(String tab) throws Exception {
        GatewayServer.ensureStarted();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (tab != null) {
            Bundle b = new Bundle();
            b.putString("selectedMenu", tab);
            intent.putExtra("bundle", b);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
    }

    /** launch, then waits for the start's update check and answers 取消 to its 版本升级 dialog. */
    static MainActivity launchQuiet(String tab) throws Exception {
        MainActivity a = launch(tab);
        await(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing() && "版本升级".equals(String.valueOf(shadowOf(d).getTitle()));
            }
        });
        press(AlertDialog.BUTTON_NEGATIVE);
        return a;
    }

    /** Logs in through the 我的粮达网 tab's login page and waits for the user home. */
    static MainActivity loginAs(String userId, String password) throws Exception {
        MainActivity a = launchQuiet("我的粮达网");
        type(a, com.galvedor.R.id.userId, userId);
        type(a, com.galvedor.R.id.password, password);
        click(a, "登录");
        awaitText(a, "签章资质");
        return a;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE, ...) of the latest alert dialog. */
    static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the latest shown alert dialog, or null. */
    static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() ? String.valueOf(shadowOf(d).getMessage()) : null;
    }

    static void awaitAlert(final String message) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return message.equals(alert());
            }
        });
    }

    /** The data rows of a list, headers and footers left out. */
    static int rows(android.widget.ListView list) {
        android.widget.ListAdapter a = list.getAdapter();
        if (a instanceof android.widget.HeaderViewListAdapter) {
            a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return a == null ? -1 : a.getCount();
    }

    /** Releases a pull on a pull-to-refresh list, as the library does after a drag (down or up). */
    @SuppressWarnings("unchecked")
    static void pull(PullToRefreshBase<?> list, boolean up) throws Exception {
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2 l = (PullToRefreshBase.OnRefreshListener2) f.get(list);
        if (up) {
            l.onPullUpToRefresh(list);
        } else {
            l.onPullDownToRefresh(list);
        }
    }
}
