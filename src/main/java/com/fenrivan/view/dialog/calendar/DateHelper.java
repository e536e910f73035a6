package com.fenrivan.view.dialog.calendar;

/**
 * A year, a month (0-based) and a day. The static year / month / date hold the last date picked
 * in any calendar (DatePicker's OK reads them); ViewPageAdapter seeds them with the start date.
 */
public class DateHelper {
    public static int year;
    public static int month;
    public static int date;

    private int mYear;
    private int mMonth;
    private int mDate;

    public DateHelper(int year, int month, int date) {
        this.mYear = year;
        this.mMonth = month;
        this.mDate = date;
    }

    public int getYear() {
        return mYear;
    }

    public void setYear(int year) {
        this.mYear = year;
    }

    public int getMonth() {
        return mMonth;
    }

    public void setMonth(int month) {
        this.mMonth = month;
    }

    public int getDate() {
        return mDate;
    }

    public void setDate(int date) {
        this.mDate = date;
    }
}
