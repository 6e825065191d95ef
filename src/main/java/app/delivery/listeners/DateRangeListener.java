/*
 * Reacts to a date picked on one of three history screens. It writes the date into the from or to
 * field, re-reads both fields as dd-MM-yyyy dates, and then either reloads the screen's data or,
 * when from falls after to, resets both fields to today and shows an alert. kind 0 casts host to
 * DelBoyAcceptStockHistory, 1 casts it to DelBoyAllottedOrdersHistory, and any other value casts
 * it to DelBoyStockTransferHistory, so host must match kind or a ClassCastException follows. The
 * three branches differ only in field names, the field that stores today's date, and the reload
 * and alert methods they call.
 */
package app.delivery.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.lansabex.activity.delivery_boy.DelBoyAcceptStockHistory;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersHistory;
import com.lansabex.activity.delivery_boy.DelBoyStockTransferHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import utils.BitmapDescriptors;

// Date picker callback shared by the delivery boy history screens.
// `kind` selects the screen, `dateField` 1 means the from date was picked.
public final class DateRangeListener implements DatePickerDialog.OnDateSetListener {
   public final int kind;
   public final androidx.appcompat.app.AppCompatActivity host;
   /**
    * Any value other than 1 writes the to date.
    */
   public final int dateField;

   public DateRangeListener(androidx.appcompat.app.AppCompatActivity host, int dateField, int kind) {
      this.kind = kind;
      this.host = host;
      this.dateField = dateField;
   }

   @Override
   public final void onDateSet(DatePicker picker, int year, int month, int day) {
      switch (this.kind) {
         case 0: {
            DelBoyAcceptStockHistory activity = (DelBoyAcceptStockHistory) this.host;
            if (this.dateField == 1) {
               // DatePicker months are zero-based, hence month + 1. Day and month are not
               // zero-padded here, so day 5 of the first month is written as 5-1- followed by the
               // year before formatDate is applied.
               activity.fromDateView.setText(String.valueOf(day) + "-" + (month + 1) + "-" + year);
               // The field is rewritten with formatDate's result, and the parse below needs that
               // text to fit dd-MM-yyyy. If it does not, ParseException is printed and no reload
               // happens.
               activity.fromDateView.setText(BitmapDescriptors.formatDate(activity.fromDateView.getText().toString()));
            } else {
               activity.toDateView.setText(String.valueOf(day) + "-" + (month + 1) + "-" + year);
               activity.toDateView.setText(BitmapDescriptors.formatDate(activity.toDateView.getText().toString()));
            }

            // Leniency is left at its default, so this SimpleDateFormat accepts unpadded days and
            // months and rolls out-of-range values over.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

            try {
               Date startDate = sdf.parse(((DelBoyAcceptStockHistory)this.host).fromDateView.getText().toString());
               Date endDate = sdf.parse(((DelBoyAcceptStockHistory)this.host).toDateView.getText().toString());
               // Date.compareTo is positive only when startDate is after endDate, so equal dates
               // reload rather than alert.
               if (startDate.compareTo(endDate) >= 1) {
                  // On a reversed range, both fields are reset to today in the Locale.ENGLISH
                  // pattern, the same text is kept in pendingDate, and no fetch is made.
                  SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                  ((DelBoyAcceptStockHistory)this.host).pendingDate = sdf1.format(new Date());
                  ((DelBoyAcceptStockHistory)this.host).fromDateView.setText(((DelBoyAcceptStockHistory)this.host).pendingDate);
                  ((DelBoyAcceptStockHistory)this.host).toDateView.setText(((DelBoyAcceptStockHistory)this.host).pendingDate);
                  ((DelBoyAcceptStockHistory)this.host).showAlert("To Date should be Greater than From Date", "Alert !");
               } else {
                  ((DelBoyAcceptStockHistory)this.host).fetchAcceptStockHistory();
               }
            } catch (ParseException ex) {
               ex.printStackTrace();
            }
            break;
         }
         case 1: {
            DelBoyAllottedOrdersHistory history = (DelBoyAllottedOrdersHistory) this.host;
            if (this.dateField == 1) {
               history.fromDateText.setText(String.valueOf(day + "-" + (month + 1) + "-" + year));
               history.fromDateText.getText().toString();
               history.fromDateText.setText(BitmapDescriptors.formatDate(history.fromDateText.getText().toString()));
            } else {
               history.toDateText.setText(String.valueOf(day + "-" + (month + 1) + "-" + year));
               history.toDateText.setText(BitmapDescriptors.formatDate(history.toDateText.getText().toString()));
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

            try {
               Date startDate = sdf.parse(((DelBoyAllottedOrdersHistory)this.host).fromDateText.getText().toString());
               Date endDate = sdf.parse(((DelBoyAllottedOrdersHistory)this.host).toDateText.getText().toString());
               // Same rule as the first branch: from after to resets both fields and dateText to
               // today; otherwise loadPendingOrders runs.
               if (startDate.compareTo(endDate) >= 1) {
                  SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                  ((DelBoyAllottedOrdersHistory)this.host).dateText = sdf1.format(new Date());
                  ((DelBoyAllottedOrdersHistory)this.host).fromDateText.setText(((DelBoyAllottedOrdersHistory)this.host).dateText);
                  ((DelBoyAllottedOrdersHistory)this.host).toDateText.setText(((DelBoyAllottedOrdersHistory)this.host).dateText);
                  ((DelBoyAllottedOrdersHistory)this.host).showAlert("Alert !", "To Date should be greater then From Date");
               } else {
                  ((DelBoyAllottedOrdersHistory)this.host).loadPendingOrders();
               }
            } catch (ParseException ex) {
               ex.printStackTrace();
            }

            return;
         }
         default: {
            DelBoyStockTransferHistory act = (DelBoyStockTransferHistory) this.host;
            if (this.dateField == 1) {
               act.fromDateText.setText(String.valueOf(day) + "-" + (month + 1) + "-" + year);
               act.fromDateText.setText(BitmapDescriptors.formatDate(act.fromDateText.getText().toString()));
            } else {
               act.toDateText.setText(String.valueOf(day) + "-" + (month + 1) + "-" + year);
               act.toDateText.setText(BitmapDescriptors.formatDate(act.toDateText.getText().toString()));
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

            try {
               Date startDate = sdf.parse(((DelBoyStockTransferHistory)this.host).fromDateText.getText().toString());
               Date endDate = sdf.parse(((DelBoyStockTransferHistory)this.host).toDateText.getText().toString());
               // Reversed ranges reset both fields to today and store that date in dateFilter;
               // valid ones call fetchHistory.
               if (startDate.compareTo(endDate) >= 1) {
                  SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                  ((DelBoyStockTransferHistory)this.host).dateFilter = sdf1.format(new Date());
                  ((DelBoyStockTransferHistory)this.host).fromDateText.setText(((DelBoyStockTransferHistory)this.host).dateFilter);
                  ((DelBoyStockTransferHistory)this.host).toDateText.setText(((DelBoyStockTransferHistory)this.host).dateFilter);
                  ((DelBoyStockTransferHistory)this.host).showError("To Date should be Greater than From Date", "Alert !");
               } else {
                  ((DelBoyStockTransferHistory)this.host).fetchHistory();
               }
            } catch (ParseException ex) {
               ex.printStackTrace();
            }
         }
      }
   }
}
