/*
 * A centred date-picker dialog. A paging calendar adapter shows the dates, starting at the
 * Option's current date and limited to its min and max dates only when those were set. The adapter
 * reports each tapped date to onSelect, which records it in this dialog's year, month and date
 * fields. The OK button sends DateHelper's year, month and date to the listener and dismisses the
 * dialog; Cancel just dismisses it. Because the content is built once, setOption must come before
 * the first show.
 */
package com.fenrivan.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.fenrivan.customviews.R;
import com.fenrivan.view.dialog.calendar.DateHelper;
import com.fenrivan.view.dialog.calendar.ViewPageAdapter;

import java.util.Calendar;

/**
 * 日期选择器
 *
 */
public class DatePicker extends BaseDialog implements ViewPageAdapter.OnSelectDateListener {

    /**
     * Settings read when the content is built. The month values follow whatever the caller passes;
     * the default comes from Calendar.MONTH, which counts January as 0.
     */
    public static class Option {
        private int maxYear;
        private int maxDate;
        private int maxMonth;
        private int minYear;
        private int minDate;
        private int minMonth;

        private int currentYear;
        private int currentMonth;
        private int currentDate;
        /**
         * These flags record whether setMinDate or setMaxDate was called, so unset bounds are
         * never passed to the adapter.
         */
        private boolean hasMinDate;
        private boolean hasMaxDate;

        public Option() {
            // Defaults the start date to today from the device calendar. setCurrent replaces it.
            Calendar c = Calendar.getInstance();
            this.currentYear = c.get(Calendar.YEAR);
            this.currentMonth = c.get(Calendar.MONTH);
            this.currentDate = c.get(Calendar.DATE);
            hasMinDate = false;
            hasMaxDate = false;
        }


        public Option setCurrent(int year, int month, int date) {
            this.currentYear = year;
            this.currentMonth = month;
            this.currentDate = date;
            return this;
        }

        public Option setMaxDate(int year, int month, int date) {
            this.hasMaxDate = true;
            this.maxMonth = month;
            this.maxYear = year;
            this.maxDate = date;
            return this;
        }

        public Option setMinDate(int year, int month, int date) {
            this.hasMinDate = true;
            this.minMonth = month;
            this.minYear = year;
            this.minDate = date;
            return this;
        }
    }

    OnSelectDateListener onSelectDateListener;

    public OnSelectDateListener getOnSelectDateListener() {
        return onSelectDateListener;
    }

    /**
     * Returns this for chaining. The listener is read only when OK is pressed.
     */
    public DatePicker setOnSelectDateListener(OnSelectDateListener onSelectDateListener) {
        this.onSelectDateListener = onSelectDateListener;
        return this;
    }

    @Override
    public void onSelect(int year, int month, int date) {
        this.year = year;
        this.month = month;
        this.date = date;
        Log.e("blpapp", year + " " + month + " " + date);
    }


    /**
     * Separate from the adapter's listener interface, although both declare the same onSelect
     * signature.
     */
    public interface OnSelectDateListener {
        public void onSelect(int year, int month, int date);
    }

    private Option option;

    @Override
    protected void init() {
        // Runs from the base constructor and gives a default Option. This works because the option
        // field has no initializer of its own.
        option = new Option();
    }

    private int year;
    private int month;
    private int date;

    public DatePicker setOption(Option option) {
        // Also copies the Option's start date into year, month and date, so those fields hold a
        // date before any pick.
        this.option = option;
        this.year = option.currentYear;
        this.month = option.currentMonth;
        this.date = option.currentDate;
        return this;
    }

    @Override
    protected AnimType onShowAnim() {
        return AnimType.Alert;
    }

    @Override
    protected void onCreateContentView() {
        setContentView(R.layout.dialog_data_picker);
        ViewPager viewPager = (ViewPager) findViewById(R.id.id_view_pager);
        findViewById(R.id.id_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.id_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, OK simply closes the dialog.
                if (onSelectDateListener != null) {
                    onSelectDateListener.onSelect(
                            DateHelper.year,
                            DateHelper.month,
                            DateHelper.date
                    );
                }
                dismiss();
            }
        });

        ViewPageAdapter viewPageAdapter = new ViewPageAdapter(option.currentYear, option.currentMonth, option.currentDate);
        // Bounds are applied only when their flag is set. For example, a picker with only
        // setMaxDate called has no lower limit.
        if (option.hasMaxDate) {
            viewPageAdapter.setMaxDate(option.maxYear, option.maxMonth, option.maxDate);
        }
        if (option.hasMinDate) {
            viewPageAdapter.setMinDate(option.minYear, option.minMonth, option.minDate);
        }
        // Date taps inside the pager arrive at this class's onSelect.
        viewPageAdapter.setOnSelectDateListener(this);

        viewPager.setAdapter(viewPageAdapter);
        viewPager.setCurrentItem(444444);
        // init never changes the auto-close default, so back and outside touches can close this
        // dialog until its content is built here on the first show.
        setCanNotAutoClose();
    }

    public DatePicker(Context context) {
        super(context);
    }

    protected DatePicker(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public DatePicker(Context context, int themeResId) {
        super(context, themeResId);
    }
}
