/*
 * Opens the confirm, pop-select and date-picker dialogs from DialogHelper in a Robolectric
 * activity, clicks a button in each by its label, and checks that each listener receives the
 * choice. Each show is followed directly by a lookup in the newest dialog, so the steps must stay
 * in this order.
 */
package com.fenrivan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.view.dialog.ConfirmDialog;
import com.fenrivan.view.dialog.DatePicker;
import com.fenrivan.view.dialog.PopSelectDialog;
import com.fenrivan.view.helper.DialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * F2: the framework's dialogs open and hand back the user's choice.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the label
     * exactly, visiting children in index order; returns null when nothing matches.
     */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * Depends on each show call creating a new dialog, so this returns the dialog opened by the
     * call just before it.
     */
    private static View shown() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void confirmPopSelectAndDatePickerReturnTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> got = new ArrayList<>();

        DialogHelper.showConfirm(activity, new ConfirmDialog.Options().setTitle("提示").setContent("确认删除？"),
                new ConfirmDialog.OnSelectListener() {
                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        got.add("ok");
                        dialog.dismiss();
                    }

                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        got.add("cancel");
                    }
                });
        text(shown(), "确定").performClick();

        DialogHelper.showPopSelect(activity, new String[]{"照相机", "相册"}, new PopSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(String s) {
                got.add(s);
            }
        });
        text(shown(), "相册").performClick();
        // The pop-select listener never dismisses, so this shows the dialog closes itself once an
        // item is picked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The picker starts at the given year, month and day; pressing 确定 without changing
        // anything must hand back those same three numbers, with the month not shifted.
        DialogHelper.showDatePicker(activity, new DatePicker.Option().setCurrent(2026, 2, 9), new DatePicker.OnSelectDateListener() {
            @Override
            public void onSelect(int year, int month, int date) {
                got.add(year + "-" + month + "-" + date);
            }
        });
        text(shown(), "确定").performClick();
        // The list holds one entry per click, in click order; the absence of a cancel entry shows
        // that 确定 on the confirm dialog maps to onRightBtnClick.
        assertEquals("[ok, 相册, 2026-2-9]", got.toString());
    }
}
