/*
 * Supplies RecyclerView cells for one of three grids chosen by type: the days of the DateHelper's
 * month, its 12 months, or 12 years from the decade's start. Dates are compared as integer keys,
 * year * 10000 + month * 100 + day. setMinDate and setMaxDate store such keys, and allowed tests
 * each cell's key range against them. Each bind reads DateHelper's static fields to highlight the
 * picked date, and enabled cells forward clicks to OnSelectDateListener. Every setter except the
 * listener's calls notifyDataSetChanged so the grid redraws.
 */
package com.fenrivan.view.dialog.calendar;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The cells of a CalendarView: the days of the month (with blanks before the 1st, Sunday first),
 * the 12 months of the year, or 12 years from the decade's start. Cells outside the min / max
 * date are grey and do nothing.
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CellHolder> {
    private final DateHelper dateHelper;
    private CalendarView.DisplayType type;
    private OnSelectDateListener onSelectDateListener;
    private boolean hasMaxDate, hasMinDate;
    private int max, min;

    public CalendarAdapter(DateHelper dateHelper, CalendarView.DisplayType type) {
        this.dateHelper = dateHelper;
        // Null or Default falls back to Date at construction. setType stores its argument as
        // given, without this fallback.
        this.type = type == null || type == CalendarView.DisplayType.Default ? CalendarView.DisplayType.Date : type;
    }

    public CalendarAdapter setOnSelectDateListener(OnSelectDateListener onSelectDateListener) {
        this.onSelectDateListener = onSelectDateListener;
        return this;
    }

    public void setType(CalendarView.DisplayType type) {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Cells read the DateHelper on every bind, so after its year or month changes the caller must
     * call this to redraw.
     */
    public void notifyDateHelperChange() {
        notifyDataSetChanged();
    }

    public void setMaxDate(int year, int month, int date) {
        hasMaxDate = true;
        max = key(year, month, date);
        notifyDataSetChanged();
    }

    public void setMinDate(int year, int month, int date) {
        hasMinDate = true;
        min = key(year, month, date);
        notifyDataSetChanged();
    }

    public boolean isHasMaxDate() {
        return hasMaxDate;
    }

    public boolean isHasMinDate() {
        return hasMinDate;
    }

    /**
     * With a 0-based month of at most 11 and a day of at most 31, key order matches date order:
     * year 2024, month 2, day 5 gives 20240205.
     */
    private static int key(int year, int month, int date) {
        return year * 10000 + month * 100 + date;
    }

    /**
     * Whether any day between from and to (keys) lies within the bounds.
     */
    private boolean allowed(int from, int to) {
        // A range is rejected only if it starts after max or ends before min. With max 20240205,
        // month 1 (20240101 to 20240131) passes, and month 3 (from 20240301) fails.
        return !(hasMaxDate && from > max) && !(hasMinDate && to < min);
    }

    /**
     * Blank cells before day 1: DAY_OF_WEEK minus SUNDAY is 0 when the 1st is a Sunday and 6 when
     * it is a Saturday.
     */
    private int firstBlank() {
        Calendar c = Calendar.getInstance();
        c.set(dateHelper.getYear(), dateHelper.getMonth(), 1);
        return c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.set(dateHelper.getYear(), dateHelper.getMonth(), 1);
        // getActualMaximum follows the month and leap years, giving for example 29 for February
        // 2024.
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int decadeStart() {
        // 2017 gives 2010, so the year grid shows 2010 to 2021.
        return dateHelper.getYear() - dateHelper.getYear() % 10;
    }

    @Override
    public int getItemCount() {
        // A 31-day month whose 1st is a Wednesday (3 blanks) needs 34 cells; the month and year
        // grids always have 12.
        return type == CalendarView.DisplayType.Date ? firstBlank() + daysInMonth() : 12;
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        // 10 dp of vertical padding, converted to pixels with the screen density.
        int padding = (int) (10 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CellHolder(textView);
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        final int year = dateHelper.getYear();
        final int month = dateHelper.getMonth();
        TextView cell = holder.textView;
        String text;
        boolean enabled;
        boolean selected;
        View.OnClickListener click;
        if (type == CalendarView.DisplayType.Date) {
            // With 3 blanks, positions 0 to 2 give days 0 or less and position 3 is day 1.
            final int day = position - firstBlank() + 1;
            if (day < 1) {
                // Recycled holders keep their earlier text, listener and background, so a blank
                // cell clears all three.
                cell.setText("");
                cell.setOnClickListener(null);
                cell.setBackgroundColor(Color.TRANSPARENT);
                return;
            }
            text = String.valueOf(day);
            // A single day is both ends of its own range.
            enabled = allowed(key(year, month, day), key(year, month, day));
            // The highlight comes from the static picked date, so every calendar highlights the
            // same day.
            selected = DateHelper.year == year && DateHelper.month == month && DateHelper.date == day;
            click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelectDateListener.onSelectDate(year, month, day);
                }
            };
        } else if (type == CalendarView.DisplayType.Month) {
            final int m = position;
            text = (m + 1) + "月";
            // Day 31 ends every month. Keys only compare order, so a shorter month still ends
            // before the next month's first key.
            enabled = allowed(key(year, m, 1), key(year, m, 31));
            selected = DateHelper.year == year && DateHelper.month == m;
            click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelectDateListener.onSelectMonth(m);
                }
            };
        } else {
            final int y = decadeStart() + position;
            text = y + "年";
            // A year spans month 0, day 1 to month 11, day 31.
            enabled = allowed(key(y, 0, 1), key(y, 11, 31));
            selected = DateHelper.year == y;
            click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelectDateListener.onSelectYear(y);
                }
            };
        }
        cell.setText(text);
        // Disabled wins over selected: a picked but out-of-range cell is grey with no highlight.
        cell.setTextColor(!enabled ? Color.LTGRAY : selected ? Color.WHITE : Color.BLACK);
        cell.setBackgroundColor(selected && enabled ? 0xFF2B7BD8 : Color.TRANSPARENT);
        // Disabled cells get no click handler, and without a listener no cell gets one.
        cell.setOnClickListener(enabled && onSelectDateListener != null ? click : null);
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        CellHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }

    public interface OnSelectDateListener {
        void onSelectYear(int year);

        void onSelectMonth(int month);

        void onSelectDate(int year, int month, int date);

        void debug();
    }
}
