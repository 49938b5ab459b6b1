/*
 * Builds three platform NumberPickers for year, month and day in a horizontal row, attaches the
 * row to the given view and keeps the day wheel's range matched to the selected month. A change on
 * the year or month wheel calls updateDays. setCurrentYear sets the year and month before
 * recalculating the days, so the day value fits the new range. The setters change all three wheels
 * together, and some take effect only from API 29, where NumberPicker gained text colour and text
 * size.
 */
package cn.com.galvevio.sports.widget.pickerview;

import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * A year / month / day picker (three wheels side by side) placed at the end of the given view,
 * for choosing a birthday: years from 1900 to this year, and the days of the chosen month.
 * The selection is read as zero-padded strings ("1990", "01", "01").
 */
public class WheelTime {

    private static final int START_YEAR = 1900;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public WheelTime(View view) {
        LinearLayout wheels = new LinearLayout(view.getContext());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = addPicker(wheels);
        monthPicker = addPicker(wheels);
        dayPicker = addPicker(wheels);
        yearPicker.setMinValue(START_YEAR);
        yearPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        // Only the year and month wheels listen, since changing the day never changes the number
        // of days.
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearPicker.setOnValueChangedListener(listener);
        monthPicker.setOnValueChangedListener(listener);
        updateDays();
        // If the view is not a ViewGroup, the wheels are built but never shown.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(wheels, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private static NumberPicker addPicker(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        // Blocking descendant focus keeps focus off the picker's inner text field.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Width 0 with weight 1 gives each of the three wheels an equal third of the row.
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** The day wheel holds the days of the chosen month of the chosen year. */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field first, so nothing from the current time is left over.
        calendar.clear();
        // Calendar months count from 0, hence the minus one. For example, 1900 with month 2 gives
        // 28 days, and 2000 with month 2 gives 29.
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // NumberPicker lowers its value when the new maximum is below it, so a selected 31 becomes
        // 28 when the month moves to a 28-day February.
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setCurrentYear(int year, int month, int day) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        // setValue does not fire the change listener, so the days are recalculated here before the
        // day is set. Without this step, moving from February to March and then setting 31 would
        // clamp the day to the old 28.
        updateDays();
        dayPicker.setValue(day);
    }

    public String getSelectionYear() {
        return String.valueOf(yearPicker.getValue());
    }

    public String getSelectionMonth() {
        // Locale.US keeps ASCII digits whatever the device locale; for example, 3 becomes "03".
        return String.format(Locale.US, "%02d", monthPicker.getValue());
    }

    public String getSelectionDay() {
        return String.format(Locale.US, "%02d", dayPicker.getValue());
    }

    /** The colour of the selected value. */
    public void setTextColorCenter(int color) {
        // Below API 29 NumberPicker has no setTextColor, so this call does nothing there.
        if (Build.VERSION.SDK_INT >= 29) {
            yearPicker.setTextColor(color);
            monthPicker.setTextColor(color);
            dayPicker.setTextColor(color);
        }
    }

    /** The colour of the values around the selected one; the platform wheel draws them in the selected colour. */
    public void setTextColorOut(int color) {
    }

    public void setTextSize(float sp) {
        if (Build.VERSION.SDK_INT >= 29) {
            // The platform setter takes pixels, so the sp size is first converted with the
            // display's scale.
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                    yearPicker.getResources().getDisplayMetrics());
            yearPicker.setTextSize(px);
            monthPicker.setTextSize(px);
            dayPicker.setTextSize(px);
        }
    }

    /** The spacing of the rows; the platform wheel keeps its own. */
    public void setLineSpacingMultiplier(float multiplier) {
    }

    /** The colour of the lines around the selection; the platform wheel keeps its own. */
    public void setDividerColor(int color) {
    }

    /** The horizontal offset of the wheels' text; the platform wheel centres it. */
    public void setTextXOffset(int offset) {
    }

    /** Whether the wheels wrap around from the last value to the first. */
    public void setCyclic(boolean cyclic) {
        // With wrapping on, scrolling past December shows January again.
        yearPicker.setWrapSelectorWheel(cyclic);
        monthPicker.setWrapSelectorWheel(cyclic);
        dayPicker.setWrapSelectorWheel(cyclic);
    }
}
