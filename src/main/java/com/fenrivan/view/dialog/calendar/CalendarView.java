/*
 * A vertical calendar widget made of a clickable header above a RecyclerView grid whose
 * CalendarAdapter shows days, months or years according to DisplayType. One DateHelper holds the
 * current year, month and day and is passed to the adapter. setYearAndMonth and the adapter's
 * select callbacks change it, call notifyDateHelperChange and refresh the header. Clicking the
 * header moves out from Date to Month to Year. Picking a year or a month moves back in, and
 * picking a day reports DisplayType.Default to the OnTypeChangeListener. The grid has 7 columns
 * for days and 4 otherwise.
 */
package com.fenrivan.view.dialog.calendar;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

public class CalendarView extends LinearLayout implements View.OnClickListener, CalendarAdapter.OnSelectDateListener {

    RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    DateHelper dateHelper;//操作日期类
    CalendarAdapter calendarAdapter;
    OnTypeChangeListener onTypeChangeListener;
    private CalendarHeaderView calendarHeaderView;
    /**
     * The XML constructors leave this null; init then uses 4 columns because null is not Date, and
     * setTitle sets no header text.
     */
    private DisplayType type;
    private int adapterId;

    public int getAdapterId() {
        return adapterId;
    }

    public CalendarView setAdapterId(int adapterId) {
        this.adapterId = adapterId;
        return this;
    }

    public OnTypeChangeListener getOnTypeChangeListener() {
        return onTypeChangeListener;
    }

    public CalendarView setOnTypeChangeListener(OnTypeChangeListener onTypeChangeListener) {
        this.onTypeChangeListener = onTypeChangeListener;
        return this;
    }

    /**
     * Stores the type and date before init, because init builds the header and grid from them.
     * month is zero-based, like Calendar.MONTH.
     */
    public CalendarView(Context context, int year, int month, DisplayType displayType) {
        super(context);
        this.type = displayType;
        setDateHelper(year, month);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    @Override
    public void onClick(View v) {
        // Header clicks only move outward; in Year, Default or a null type they do nothing.
        if (type == DisplayType.Date) {
            setType(DisplayType.Month, true);
        } else if (type == DisplayType.Month) {
            setType(DisplayType.Year, true);
        }
    }

    public CalendarView setDateHelper(int year, int month) {
        // The new helper always starts on day 1 of the given month.
        dateHelper = new DateHelper(year, month, 1);
        return this;
    }

    private void init() {
        // Only the XML constructors reach here without a helper, so they fall back to the current
        // year and month.
        if (dateHelper == null) {
            Calendar c = Calendar.getInstance();
            setDateHelper(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
        }
        setOrientation(VERTICAL);
        // The header is added first so it sits above the grid. Its setTitle call needs type and
        // dateHelper already set.
        addYear(dateHelper);
        recyclerView = new RecyclerView(getContext());
        // Weight 1 with MATCH_PARENT gives the grid all the height left under the header.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);
        recyclerView.setLayoutParams(layoutParams);
        int size = 7;

        if (type != DisplayType.Date) {
            size = 4;
        }
        gridLayoutManager = new GridLayoutManager(getContext(), size);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setVerticalFadingEdgeEnabled(false);
        calendarAdapter = new CalendarAdapter(dateHelper, type).setOnSelectDateListener(this);
        recyclerView.setAdapter(calendarAdapter);
        addView(recyclerView);
    }

    public void setType(DisplayType type, boolean bool) {
        // A call with the current type is ignored, so the listener is not told and the span count
        // does not change.
        if (this.type != type) {
            this.type = type;
            // bool decides whether the listener hears about the change, and every call inside this
            // class passes true. The listener runs before the adapter and span count are updated.
            if (bool && onTypeChangeListener != null) {
                onTypeChangeListener.onDateChange(this, type);
            }
            calendarAdapter.setType(type);
            // Month and Year share 4 columns and Date uses 7. Default matches no case, so it
            // leaves the span count and title unchanged.
            switch (type) {
                case Month:
                    gridLayoutManager.setSpanCount(4);
                    setTitle();
                    break;
                case Year:
                    gridLayoutManager.setSpanCount(4);
                    setTitle();
                    break;
                case Date:
                    gridLayoutManager.setSpanCount(7);
                    setTitle();
                    break;
            }
        }
    }

    private void setTitle() {
        if (type == DisplayType.Month) {
            calendarHeaderView.setText(dateHelper.getYear() + "年");
        } else if (type == DisplayType.Date) {
            // Adding 1 turns the zero-based month into the number shown.
            calendarHeaderView.setText(dateHelper.getYear() + "年" + (dateHelper.getMonth() + 1) + "月");
        } else if (type == DisplayType.Year) {
            // The Year header covers 12 years from the start of the decade. For 1987, start is
            // 1987 - 7 = 1980 and the text ends at 1991.
            int start = dateHelper.getYear() - dateHelper.getYear() % 10;
            calendarHeaderView.setText(start + "年-" + (start + 11) + "年");
        }
    }

    private void addYear(DateHelper dateHelper) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        calendarHeaderView = new CalendarHeaderView(getContext());
        calendarHeaderView.setOnClickListener(this);
        LayoutParams matchLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        calendarHeaderView.setLayoutParams(matchLayoutParam);
        linearLayout.addView(calendarHeaderView);
        setTitle();
        addView(linearLayout);
    }

    public DateHelper getDateHelper() {
        return dateHelper;
    }

    public void setYearAndMonth(int year, int month) {
        // Changes the helper in place and refreshes the adapter and header, but keeps the current
        // display type.
        dateHelper.setYear(year);
        dateHelper.setMonth(month);
        calendarAdapter.notifyDateHelperChange();
        setTitle();
    }

    public boolean isHasMaxDate() {
        return calendarAdapter.isHasMaxDate();
    }

    public boolean isHasMinDate() {
        return calendarAdapter.isHasMinDate();
    }


    @Override
    public void onSelectYear(int year) {
        // A year picked in the Year grid is stored, and the view moves into months with the
        // listener told.
        dateHelper.setYear(year);
        setType(DisplayType.Month, true);
    }

    @Override
    public void onSelectMonth(int month) {
        dateHelper.setMonth(month);
        setType(DisplayType.Date, true);
    }

    @Override
    public void onSelectDate(int year, int month, int date) {
        dateHelper.setYear(year);
        dateHelper.setMonth(month);
        dateHelper.setDate(date);
        // The picked date is also copied into DateHelper's static fields, which are shared by
        // every DateHelper instance, not only this view's.
        DateHelper.year = dateHelper.getYear();
        DateHelper.month = dateHelper.getMonth();
        DateHelper.date = dateHelper.getDate();
        calendarAdapter.notifyDateHelperChange();
        setTitle();
        if (onTypeChangeListener != null) {
            // Default reports a finished day pick, not a view change; type itself is not changed
            // here.
            onTypeChangeListener.onDateChange(this, DisplayType.Default);
        }
    }

    @Override
    public void debug() {
        Log.e("blpapp", String.valueOf(dateHelper.getYear()));
    }

    /**
     * In this class Default is only sent to the listener after a day pick, and setType has no case
     * for it.
     */
    public enum DisplayType {
        Default, Date, Month, Year;
    }

    /**
     * This class calls only onDateChange.
     */
    public interface OnTypeChangeListener {
        void onDateChange(CalendarView calendarView, DisplayType displayType);

        void onSelectDate(int year, int month, int date);

        void onType(DisplayType displayType);
    }
}
