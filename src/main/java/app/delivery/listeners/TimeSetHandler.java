/*
 * Writes the time picked in a TimePickerDialog into the breakdown activity's time view as
 * hour:minute without zero padding, so five past nine appears as 9:5.
 */
package app.delivery.listeners;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.lansabex.activity.delivery_boy.DelBoyBreakDownActivity;

public final class TimeSetHandler implements TimePickerDialog.OnTimeSetListener {
    public final DelBoyBreakDownActivity activity;

    public TimeSetHandler(DelBoyBreakDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        activity.timeView.setText(hourOfDay + ":" + minute);
    }
}
