/*
 * Gives a ViewPager START * 2 pages and builds each one on demand as a Date-mode CalendarView for
 * the month offset from page START. It copies the stored min and max bounds into that view's
 * adapter and registers itself as the view's OnTypeChangeListener. When a view reports type
 * Default, its DateHelper's date goes to OnSelectDateListener. The constructor writes the start
 * date into DateHelper's static fields, which the calendars use for highlighting.
 */
package com.fenrivan.view.dialog.calendar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Endless month pages for DatePicker: page START shows the start month, each page before or after
 * one month earlier or later, each a CalendarView. A picked day goes to the listener.
 */
public class ViewPageAdapter extends PagerAdapter implements CalendarView.OnTypeChangeListener {
    /**
     * Half of getCount, so the pager can scroll START months back and START - 1 months forward
     * from the start page.
     */
    public static final int START = 444444;
    private final int year, month;
    private boolean hasMax, hasMin;
    private int maxYear, maxMonth, maxDate, minYear, minMonth, minDate;
    private OnSelectDateListener onSelectDateListener;

    public ViewPageAdapter(int year, int month, int date) {
        this.year = year;
        this.month = month;
        DateHelper.year = year;
        DateHelper.month = month;
        DateHelper.date = date;
    }

    /**
     * Bounds reach only the pages instantiated after this call, because instantiateItem copies
     * them into each new view.
     */
    public void setMaxDate(int year, int month, int date) {
        hasMax = true;
        maxYear = year;
        maxMonth = month;
        maxDate = date;
    }

    public void setMinDate(int year, int month, int date) {
        hasMin = true;
        minYear = year;
        minMonth = month;
        minDate = date;
    }

    public void setOnSelectDateListener(OnSelectDateListener onSelectDateListener) {
        this.onSelectDateListener = onSelectDateListener;
    }

    @Override
    public int getCount() {
        return START * 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Counts months from year 0. A start of 2024, month 2 and page START + 11 give 2024 * 12 +
        // 2 + 11 = 24301, which is year 2025, month 1.
        int months = year * 12 + month + position - START;
        CalendarView calendarView = new CalendarView(container.getContext(), months / 12, months % 12, CalendarView.DisplayType.Date);
        if (hasMax)
            calendarView.calendarAdapter.setMaxDate(maxYear, maxMonth, maxDate);
        if (hasMin)
            calendarView.calendarAdapter.setMinDate(minYear, minMonth, minDate);
        calendarView.setOnTypeChangeListener(this);
        // The view is added and also returned, so isViewFromObject can match the page by identity.
        container.addView(calendarView);
        return calendarView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onDateChange(CalendarView calendarView, CalendarView.DisplayType displayType) {
        // Other display types are ignored; only Default passes a date on.
        if (displayType == CalendarView.DisplayType.Default) {
            DateHelper d = calendarView.getDateHelper();
            onSelectDate(d.getYear(), d.getMonth(), d.getDate());
        }
    }

    @Override
    public void onSelectDate(int year, int month, int date) {
        if (onSelectDateListener != null)
            onSelectDateListener.onSelect(year, month, date);
    }

    @Override
    public void onType(CalendarView.DisplayType displayType) {
    }

    public interface OnSelectDateListener {
        void onSelect(int year, int month, int date);
    }
}
