/*
 * Takes the date chosen in a picker dialog and writes it into the screen reached through target,
 * whose type depends on kind. Case 0 only writes a formatted date into the breakdown activity's
 * date view. Cases 1 to 10, and 11 with the default branch, come in pairs: the first writes the
 * from field and the second writes the to field. Each then reads both fields back and parses them.
 * If the from date is later than the to date, it shows an alert; otherwise it calls that screen's
 * download or fetch method with both date strings.
 */
package app.delivery.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.godown.listeners.DateFilterClickListener;
import app.godown.listeners.DefectiveCountDateClickListener;
import app.godown.listeners.HistoryDatePickerListener;
import app.godown.listeners.ReturnHistoryDateClickListener;
import app.godown.listeners.StockAllotmentHistoryClickListener;
import app.helper.listeners.DateClickListener;
import app.sdk.core.SdkUtils;
import app.util.DateUtils;
import utils.BitmapDescriptors;

import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyBreakDownActivity;
import com.lansabex.activity.godown_keeper.GodownDefectiveCountHistoryActivity;

import java.text.ParseException;
import java.util.Calendar;

/**
 * Date picker callback shared by several history screens; {@code kind} selects
 * which screen and which of its from/to date fields receives the picked date.
 */
public final class DateSetHandler implements DatePickerDialog.OnDateSetListener {
    /**
     * Picks the switch branch and so the type that target is cast to. A kind that does not match
     * target's type throws ClassCastException when a date is set. Values above 11, and negative
     * ones, all take the default branch.
     */
    public final int kind;
    /**
     * Either the breakdown activity itself (kind 0) or a click listener whose owner, history or
     * activity field holds the screen to update.
     */
    public final Object target;

    public DateSetHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        switch (kind) {
            case 0: {
                DelBoyBreakDownActivity activity = (DelBoyBreakDownActivity) target;
                // Day and month are not padded here. Day 5 with month index 2 gives "5-3-" then
                // the year. The next line rewrites the view with BitmapDescriptors.formatDate applied
                // to this text.
                activity.dateView.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
                // formatDate reads back the text written above, so the two setText calls must
                // stay in this order.
                activity.dateView.setText(BitmapDescriptors.formatDate(activity.dateView.getText().toString()));
                break;
            }
            case 1: {
                // Calendar.getInstance starts from the current moment, and set replaces only year,
                // month and day. DatePicker months are zero-based, as Calendar expects, so no +1
                // is needed here, unlike the display text in case 0: picking March gives month 2,
                // and set(year, 2, day) is March.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                HistoryDatePickerListener listener = (HistoryDatePickerListener) target;
                // Only the from field changes; the to field keeps its earlier text, so the check
                // below compares the new from date with whatever to date is on screen.
                listener.history.fromDateText.setText(listener.history.dateFormat.format(calendar.getTime()));
                // Both strings are read back from the views after the write above, so this step
                // must stay after the setText or it would pick up the old from date.
                listener.history.fromDate = SdkUtils.readDecodedText(listener.history.fromDateText);
                listener.history.toDate = SdkUtils.readDecodedText(listener.history.toDateText);
                // DateUtils.parseDate turns the strings into comparable values. compareTo returns
                // a positive number only when from is strictly later, so equal dates pass.
                listener.history.fromDateValue = DateUtils.parseDate(listener.history.fromDate);
                listener.history.toDateValue = DateUtils.parseDate(listener.history.toDate);
                // Example: from the 10th and to the 5th of one month compares positive, so the
                // alert shows and nothing is downloaded; from and to on the same day compares 0
                // and the download runs.
                if (listener.history.fromDateValue.compareTo(listener.history.toDateValue) > 0) {
                    listener.history.showAlert(R.string.please_select_valid_dates, R.string.invalid_date, Boolean.FALSE);
                } else {
                    // The range is passed on as the string forms read from the views, not as the
                    // parsed values.
                    listener.history.downloadHistory(listener.history.fromDate, listener.history.toDate);
                }
                break;
            }
            // To-date twin of case 1; apart from which view receives the text, the flow is
            // identical.
            case 2: {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                HistoryDatePickerListener listener = (HistoryDatePickerListener) target;
                listener.history.toDateText.setText(listener.history.dateFormat.format(calendar.getTime()));
                listener.history.fromDate = SdkUtils.readDecodedText(listener.history.fromDateText);
                listener.history.toDate = SdkUtils.readDecodedText(listener.history.toDateText);
                listener.history.fromDateValue = DateUtils.parseDate(listener.history.fromDate);
                listener.history.toDateValue = DateUtils.parseDate(listener.history.toDate);
                if (listener.history.fromDateValue.compareTo(listener.history.toDateValue) > 0) {
                    listener.history.showAlert(R.string.please_select_valid_dates, R.string.invalid_date, Boolean.FALSE);
                } else {
                    listener.history.downloadHistory(listener.history.fromDate, listener.history.toDate);
                }
                break;
            }
            // Defective-count screen: same flow as cases 1 and 2. The alert goes through the
            // static GodownDefectiveCountHistoryActivity.showAlert with the screen passed in, its
            // second resource is R.string.invoice_date, and a valid range calls
            // loadDefectiveItems.
            case 3: {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                DefectiveCountDateClickListener listener = (DefectiveCountDateClickListener) target;
                listener.activity.fromDateText.setText(listener.activity.dateFormat.format(calendar.getTime()));
                listener.activity.fromDate = SdkUtils.readDecodedText(listener.activity.fromDateText);
                listener.activity.toDate = SdkUtils.readDecodedText(listener.activity.toDateText);
                listener.activity.fromDateValue = DateUtils.parseDate(listener.activity.fromDate);
                listener.activity.toDateValue = DateUtils.parseDate(listener.activity.toDate);
                if (listener.activity.fromDateValue.compareTo(listener.activity.toDateValue) > 0) {
                    GodownDefectiveCountHistoryActivity.showAlert(listener.activity, R.string.please_select_valid_dates, R.string.invoice_date, Boolean.FALSE);
                } else {
                    listener.activity.loadDefectiveItems(listener.activity.fromDate, listener.activity.toDate);
                }
                break;
            }
            // To-date twin of case 3.
            case 4: {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                DefectiveCountDateClickListener listener = (DefectiveCountDateClickListener) target;
                listener.activity.toDateText.setText(listener.activity.dateFormat.format(calendar.getTime()));
                listener.activity.fromDate = SdkUtils.readDecodedText(listener.activity.fromDateText);
                listener.activity.toDate = SdkUtils.readDecodedText(listener.activity.toDateText);
                listener.activity.fromDateValue = DateUtils.parseDate(listener.activity.fromDate);
                listener.activity.toDateValue = DateUtils.parseDate(listener.activity.toDate);
                if (listener.activity.fromDateValue.compareTo(listener.activity.toDateValue) > 0) {
                    GodownDefectiveCountHistoryActivity.showAlert(listener.activity, R.string.please_select_valid_dates, R.string.invoice_date, Boolean.FALSE);
                } else {
                    listener.activity.loadDefectiveItems(listener.activity.fromDate, listener.activity.toDate);
                }
                break;
            }
            // Item-receipt screen reached through DateFilterClickListener.owner, with views
            // fdate/tdate and parsed values mfDate/mtDate. Its alert takes literal strings instead
            // of resource ids, and a valid range calls fetchItemReceiptHistory.
            case 5: {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                DateFilterClickListener listener = (DateFilterClickListener) target;
                listener.owner.fdate.setText(listener.owner.sdf.format(calendar.getTime()));
                listener.owner.fromDate = SdkUtils.readDecodedText(listener.owner.fdate);
                listener.owner.toDate = SdkUtils.readDecodedText(listener.owner.tdate);
                listener.owner.mfDate = DateUtils.parseDate(listener.owner.fromDate);
                listener.owner.mtDate = DateUtils.parseDate(listener.owner.toDate);
                if (listener.owner.mfDate.compareTo(listener.owner.mtDate) > 0) {
                    listener.owner.displayAlert("Please select valid from and to date", "invalidDates", Boolean.FALSE);
                } else {
                    listener.owner.fetchItemReceiptHistory(listener.owner.fromDate, listener.owner.toDate);
                }
                break;
            }
            // To-date twin of case 5.
            case 6: {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                DateFilterClickListener listener = (DateFilterClickListener) target;
                listener.owner.tdate.setText(listener.owner.sdf.format(calendar.getTime()));
                listener.owner.fromDate = SdkUtils.readDecodedText(listener.owner.fdate);
                listener.owner.toDate = SdkUtils.readDecodedText(listener.owner.tdate);
                listener.owner.mfDate = DateUtils.parseDate(listener.owner.fromDate);
                listener.owner.mtDate = DateUtils.parseDate(listener.owner.toDate);
                if (listener.owner.mfDate.compareTo(listener.owner.mtDate) > 0) {
                    listener.owner.displayAlert("Please select valid from and to date", "invalidDates", Boolean.FALSE);
                } else {
                    listener.owner.fetchItemReceiptHistory(listener.owner.fromDate, listener.owner.toDate);
                }
                break;
            }
            // Return-history screen: fromDate and toDate are the views here, and the string copies
            // live in fromDateStr and toDateStr; a valid range calls fetchReturnHistory.
            case 7: {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                ReturnHistoryDateClickListener listener = (ReturnHistoryDateClickListener) target;
                listener.history.fromDate.setText(listener.history.sdf.format(calendar.getTime()));
                listener.history.fromDateStr = SdkUtils.readDecodedText(listener.history.fromDate);
                listener.history.toDateStr = SdkUtils.readDecodedText(listener.history.toDate);
                listener.history.mfDate = DateUtils.parseDate(listener.history.fromDateStr);
                listener.history.mtDate = DateUtils.parseDate(listener.history.toDateStr);
                if (listener.history.mfDate.compareTo(listener.history.mtDate) > 0) {
                    listener.history.displayAlert("Please select valid from and to date", "invalidDates", Boolean.FALSE);
                } else {
                    listener.history.fetchReturnHistory(listener.history.fromDateStr, listener.history.toDateStr);
                }
                break;
            }
            // To-date twin of case 7.
            case 8: {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                ReturnHistoryDateClickListener listener = (ReturnHistoryDateClickListener) target;
                listener.history.toDate.setText(listener.history.sdf.format(calendar.getTime()));
                listener.history.fromDateStr = SdkUtils.readDecodedText(listener.history.fromDate);
                listener.history.toDateStr = SdkUtils.readDecodedText(listener.history.toDate);
                listener.history.mfDate = DateUtils.parseDate(listener.history.fromDateStr);
                listener.history.mtDate = DateUtils.parseDate(listener.history.toDateStr);
                if (listener.history.mfDate.compareTo(listener.history.mtDate) > 0) {
                    listener.history.displayAlert("Please select valid from and to date", "invalidDates", Boolean.FALSE);
                } else {
                    listener.history.fetchReturnHistory(listener.history.fromDateStr, listener.history.toDateStr);
                }
                break;
            }
            // Stock-allotment screen: fromDate/toDate are the views and fromDateText/toDateText
            // hold the strings, the opposite of the naming in cases 1 to 4. A valid range calls
            // downloadStockAllotmentHistory, and an invalid one calls showMessageDialog.
            case 9: {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                StockAllotmentHistoryClickListener listener = (StockAllotmentHistoryClickListener) target;
                listener.activity.fromDate.setText(listener.activity.dateFormat.format(calendar.getTime()));
                listener.activity.fromDateText = SdkUtils.readDecodedText(listener.activity.fromDate);
                listener.activity.toDateText = SdkUtils.readDecodedText(listener.activity.toDate);
                listener.activity.fromDateValue = DateUtils.parseDate(listener.activity.fromDateText);
                listener.activity.toDateValue = DateUtils.parseDate(listener.activity.toDateText);
                if (listener.activity.fromDateValue.compareTo(listener.activity.toDateValue) > 0) {
                    listener.activity.showMessageDialog(R.string.please_select_valid_dates, R.string.invoice_date, Boolean.FALSE);
                } else {
                    listener.activity.downloadStockAllotmentHistory(listener.activity.fromDateText, listener.activity.toDateText);
                }
                break;
            }
            // To-date twin of case 9.
            case 10: {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                StockAllotmentHistoryClickListener listener = (StockAllotmentHistoryClickListener) target;
                listener.activity.toDate.setText(listener.activity.dateFormat.format(calendar.getTime()));
                listener.activity.fromDateText = SdkUtils.readDecodedText(listener.activity.fromDate);
                listener.activity.toDateText = SdkUtils.readDecodedText(listener.activity.toDate);
                listener.activity.fromDateValue = DateUtils.parseDate(listener.activity.fromDateText);
                listener.activity.toDateValue = DateUtils.parseDate(listener.activity.toDateText);
                if (listener.activity.fromDateValue.compareTo(listener.activity.toDateValue) > 0) {
                    listener.activity.showMessageDialog(R.string.please_select_valid_dates, R.string.invoice_date, Boolean.FALSE);
                } else {
                    listener.activity.downloadStockAllotmentHistory(listener.activity.fromDateText, listener.activity.toDateText);
                }
                break;
            }
            // Delivered-order screen via DateClickListener.owner. Unlike the other branches, it
            // parses and re-formats each view's text with owner.dateFormat instead of SdkUtils and
            // DateUtils, and it compares with that same format.
            case 11: {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                DateClickListener listener = (DateClickListener) target;
                listener.owner.fromDate.setText(listener.owner.dateFormat.format(calendar.getTime()));

                // If the from text parses but the to text fails, only fromDateString is updated.
                // On a failure, the ParseException is printed and each field not yet reached keeps
                // its earlier value, possibly from a previous pick.
                try {
                    listener.owner.fromDateString = listener.owner.dateFormat.format(listener.owner.dateFormat.parse(listener.owner.fromDate.getText().toString()));
                    listener.owner.toDateString = listener.owner.dateFormat.format(listener.owner.dateFormat.parse(listener.owner.toDate.getText().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Any exception raised in this block, including from parse, is printed and
                // swallowed, so neither an alert nor a download follows.
                try {
                    listener.owner.fromDateValue = listener.owner.dateFormat.parse(listener.owner.fromDateString);
                    listener.owner.toDateValue = listener.owner.dateFormat.parse(listener.owner.toDateString);
                    if (listener.owner.fromDateValue.compareTo(listener.owner.toDateValue) > 0) {
                        listener.owner.showAlert(R.string.please_select_valid_dates, R.string.invalid_date, Boolean.FALSE);
                    } else {
                        listener.owner.downloadDeliveredOrderHistory(listener.owner.fromDateString, listener.owner.toDateString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Every kind not matched above lands here and is handled as the to-date pick for the
            // DateClickListener screen, with the same two-stage parse and check as case 11.
            default: {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                DateClickListener listener = (DateClickListener) target;
                listener.owner.toDate.setText(listener.owner.dateFormat.format(calendar.getTime()));

                try {
                    listener.owner.fromDateString = listener.owner.dateFormat.format(listener.owner.dateFormat.parse(listener.owner.fromDate.getText().toString()));
                    listener.owner.toDateString = listener.owner.dateFormat.format(listener.owner.dateFormat.parse(listener.owner.toDate.getText().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                try {
                    listener.owner.fromDateValue = listener.owner.dateFormat.parse(listener.owner.fromDateString);
                    listener.owner.toDateValue = listener.owner.dateFormat.parse(listener.owner.toDateString);
                    if (listener.owner.fromDateValue.compareTo(listener.owner.toDateValue) > 0) {
                        listener.owner.showAlert(R.string.please_select_valid_dates, R.string.invalid_date, Boolean.FALSE);
                    } else {
                        listener.owner.downloadDeliveredOrderHistory(listener.owner.fromDateString, listener.owner.toDateString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
