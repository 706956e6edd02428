/*
 * Builds a year-and-month picker dialog. The constructor parses the range, inflates the dialog and
 * connects the buttons and wheels, but fills no wheel. setSelected fills them and shows the
 * dialog, so the option setters must be called before it. selectedYear and selectedMonth are the
 * shared state: the wheels' listeners write them, fillMonths clamps the month into the range, and
 * the select button formats them.
 */
package com.selterel.tga.clean.personpage.wish.customview;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.selterel.tga.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialog with a year wheel and a month wheel between a start and an end time (both
 * "yyyy-MM-dd HH:mm"). The choice is reported as "yyyy-MM-01 00:00".
 */
public class CustomDatePicker {

    public interface OnDateSelectListener {
        void onSelect(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final OnDateSelectListener listener;
    /**
     * These are full timestamps. Hour and minute matter only in setSelected's before and after
     * checks, and the wheels use just the year and the month.
     */
    private final Calendar startTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();
    private final Dialog dialog;
    private final DatePickerView yearPicker;
    private final DatePickerView monthPicker;
    private int selectedYear;
    private int selectedMonth;
    private boolean canScroll = true;

    public CustomDatePicker(Activity context, OnDateSelectListener listener, String startDate, String endDate) {
        this.listener = listener;
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
        try {
            startTime.setTime(format.parse(startDate));
            endTime.setTime(format.parse(endDate));
        } catch (ParseException e) {
            // A start or end date that cannot be parsed throws IllegalArgumentException from the
            // constructor, so no dialog exists.
            throw new IllegalArgumentException("dates must be " + FORMAT, e);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_date_picker);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        yearPicker = dialog.findViewById(R.id.year_pv);
        monthPicker = dialog.findViewById(R.id.month_pv);
        TextView cancel = dialog.findViewById(R.id.tv_picker_cancel);
        TextView select = dialog.findViewById(R.id.tv_picker_select);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the first day of the month at midnight. For example, year 2020
                // with month 3 gives "2020-03-01 00:00".
                dialog.dismiss();
                if (CustomDatePicker.this.listener != null) {
                    CustomDatePicker.this.listener.onSelect(
                            String.format(Locale.CHINA, "%04d-%02d-01 00:00", selectedYear, selectedMonth));
                }
            }
        });
        yearPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // A new year changes which months are allowed, so the month wheel is refilled and
                // the month that was kept may move.
                selectedYear = Integer.parseInt(text);
                fillMonths();
            }
        });
        monthPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedMonth = Integer.parseInt(text);
            }
        });
    }

    /**
     * false keeps a wheel that holds a single value from scrolling.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * This applies at once to both wheels, whether or not they have been filled yet.
     */
    public void setIsLoop(boolean isLoop) {
        yearPicker.setIsLoop(isLoop);
        monthPicker.setIsLoop(isLoop);
    }

    /**
     * false keeps a touch outside the dialog from closing it.
     */
    public void setTouchable(boolean touchable) {
        dialog.setCanceledOnTouchOutside(touchable);
    }

    /**
     * Opens the dialog on the month of time ("yyyy-MM-dd"); a time outside the range opens on the
     * nearest end.
     */
    public void setSelected(String time) {
        // A time that cannot be parsed opens on the end of the range, the same as a time after it.
        Calendar selected = Calendar.getInstance();
        try {
            selected.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time));
        } catch (ParseException e) {
            selected.setTime(endTime.getTime());
        }
        // The parsed time is midnight, so a date on the start's day counts as before the start
        // whenever the start has a later clock time. It then clamps to the start, which is the
        // same month anyway.
        if (selected.before(startTime)) {
            selected.setTime(startTime.getTime());
        } else if (selected.after(endTime)) {
            selected.setTime(endTime.getTime());
        }
        selectedYear = selected.get(Calendar.YEAR);
        // Calendar months count from 0, so 1 is added here. fillMonths and the returned string use
        // months 1 to 12.
        selectedMonth = selected.get(Calendar.MONTH) + 1;
        List<String> years = new ArrayList<>();
        // The year wheel lists every year from the start's year to the end's year, inclusive. For
        // example, 2019 to 2021 gives three entries.
        for (int y = startTime.get(Calendar.YEAR); y <= endTime.get(Calendar.YEAR); y++) {
            years.add(String.valueOf(y));
        }
        setWheel(yearPicker, years, String.valueOf(selectedYear));
        fillMonths();
        dialog.show();
    }

    /**
     * The months of the selected year that lie in the range; the selected month moves into it.
     */
    private void fillMonths() {
        // Only the first and the last year are cut short. For example, with a range from 2019-03
        // to 2021-08, 2019 offers months 03 to 12, 2020 offers 01 to 12 and 2021 offers 01 to 08.
        int first = selectedYear == startTime.get(Calendar.YEAR) ? startTime.get(Calendar.MONTH) + 1 : 1;
        int last = selectedYear == endTime.get(Calendar.YEAR) ? endTime.get(Calendar.MONTH) + 1 : 12;
        // This clamps the month into the allowed months. Month 11 moved to year 2021 in the
        // example above becomes 08, and month 01 moved to 2019 becomes 03.
        selectedMonth = Math.max(first, Math.min(last, selectedMonth));
        List<String> months = new ArrayList<>();
        for (int m = first; m <= last; m++) {
            months.add(String.format(Locale.CHINA, "%02d", m));
        }
        setWheel(monthPicker, months, String.format(Locale.CHINA, "%02d", selectedMonth));
    }

    private void setWheel(DatePickerView wheel, List<String> items, String selected) {
        wheel.setData(items);
        wheel.setSelected(selected);
        // canScroll is read here, not when it is set. A wheel with more than one value can always
        // scroll, so the flag only matters for a single-value wheel.
        wheel.setCanScroll(canScroll || items.size() > 1);
    }
}
