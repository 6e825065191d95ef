package app.delivery2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;

import java.util.ArrayList;

import app.database.SdsDatabase;
import app.model.GodownStockModel;
import app.model.ItemReturnHeader;
import app.model.KeyValueModel;
import app.model.NdGodownItemReceiptHistoryModel;
import app.model.StockAllotmentItem;
import app.model.TripSummaryItem;

/**
 * The godown keeper's lists, one adapter for five row kinds: 0 trip summary per delivery boy (with
 * the allot-stock button), 1 stock per delivery boy, 2 item receipt history, 3 stock allotment
 * history, 4 item return history (headers, with the return lines summed per header).
 */
public final class HistoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final int kind;
    public final ArrayList items;
    public final ArrayList lines;
    public final SharedPreferences prefs;
    public final Typeface typeface;
    public final SdsDatabase db;

    public HistoryAdapter(Context context, int kind, ArrayList items) {
        this(context, kind, items, new ArrayList());
    }

    public HistoryAdapter(Context context, ArrayList headers, ArrayList lines) {
        this(context, 4, headers, lines);
    }

    private HistoryAdapter(Context context, int kind, ArrayList items, ArrayList lines) {
        this.context = context;
        this.kind = kind;
        this.items = items;
        this.lines = lines;
        this.prefs = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        this.db = new SdsDatabase(context, 7);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (kind) {
            case 0:
                return new AllotStockViewHolder(this, inflater.inflate(R.layout.item_delivery_boy_trip_summary, parent, false));
            case 1:
                return new StockViewHolder(this, inflater.inflate(R.layout.item_godown_delivery_boy_stock, parent, false));
            case 2:
                return new InvoiceViewHolder(this, inflater.inflate(R.layout.item_receipt_history_card_view, parent, false));
            case 3:
                return new AllotmentViewHolder2(this, inflater.inflate(R.layout.godown_stock_allotment_history_card_view, parent, false));
            default:
                return new ItemReturnViewHolder(this, inflater.inflate(R.layout.item_return_history_card_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean last = position == items.size() - 1;
        switch (kind) {
            case 0: {
                AllotStockViewHolder h = (AllotStockViewHolder) holder;
                TripSummaryItem t = (TripSummaryItem) items.get(position);
                h.deliveryBoyNameView.setText(t.deliveryBoyName);
                h.cylinderTypeView.setText(t.itemDescription.split(" ")[0]);
                h.cylinderCountView.setText(t.cylCount);
                h.tripNoView.setText(t.tripNo);
                h.allotStockButton.setOnClickListener(new OrderItemClickListener2(this, position, 2));
                h.divider.setVisibility(last ? View.GONE : View.VISIBLE);
                break;
            }
            case 1: {
                StockViewHolder h = (StockViewHolder) holder;
                GodownStockModel s = (GodownStockModel) items.get(position);
                h.deliveryBoyNameView.setText(s.staffName);
                h.cylinderTypeView.setText(s.itemDescription);
                h.emptyStockView.setText(s.emptyQuantity);
                h.filledStockView.setText(s.filledQuantity);
                h.divider.setVisibility(last ? View.GONE : View.VISIBLE);
                break;
            }
            case 2: {
                InvoiceViewHolder h = (InvoiceViewHolder) holder;
                NdGodownItemReceiptHistoryModel r = (NdGodownItemReceiptHistoryModel) items.get(position);
                h.invoiceNo.setText(r.invoiceNo);
                h.receiptDate.setText(r.receiptDate);
                h.invoiceQuantity.setText(r.invoiceQty);
                h.itemDescription.setText(r.itemDescription.toLowerCase().split(" ")[0]);
                h.vehicleNo.setText(r.vehicleNo);
                h.invoiceDate.setText(r.invoiceDate);
                break;
            }
            case 3: {
                AllotmentViewHolder2 h = (AllotmentViewHolder2) holder;
                StockAllotmentItem a = (StockAllotmentItem) items.get(position);
                h.allotmentDateText.setText(a.allotmentDate);
                h.allotmentNoText.setText(a.stockAllotmentNo);
                boolean answered = !(a.acceptedDatetime.equalsIgnoreCase("null") || a.acceptedDatetime.isEmpty());
                h.acceptedDateText.setText(answered ? a.acceptedDatetime : "Pending");
                h.driverNameText.setText(a.deliveryBoyName);
                h.vehicleNoText.setText(a.vehicleNo);
                if (a.isAccepted.equalsIgnoreCase("Y")) {
                    h.statusText.setText("Accepted");
                    h.verticalText.setBackgroundColor(Color.parseColor("#006400"));
                } else if (a.isAccepted.equalsIgnoreCase("N")) {
                    h.statusText.setText("Rejected");
                    h.verticalText.setBackgroundColor(Color.parseColor("#006400"));
                } else {
                    h.statusText.setText("Pending");
                    h.verticalText.setBackgroundColor(Color.parseColor("#FF0000"));
                }
                h.cylinderTypeLayout.setVisibility(View.VISIBLE);
                h.labelLayout.setVisibility(View.VISIBLE);
                h.filledQuantityText.setText(a.totalQuantity.equalsIgnoreCase("null") ? "0" : a.totalQuantity);
                h.cylinderTypeText.setText(a.itemShortDescription);
                break;
            }
            default: {
                ItemReturnViewHolder h = (ItemReturnViewHolder) holder;
                ItemReturnHeader header = (ItemReturnHeader) items.get(position);
                h.returnDate.setText(header.returnDate);
                h.vehicleNo.setText(header.vehicleNo.equalsIgnoreCase("null") ? "" : header.vehicleNo);
                String cylinderType = "";
                int defective = 0, empty = 0;
                for (Object o : lines) {
                    KeyValueModel line = (KeyValueModel) o;
                    if (line.firstValue.equalsIgnoreCase(header.returnRefNo)) {
                        cylinderType = line.fourthValue;
                        empty += Integer.parseInt(line.secondValue);
                        defective += Integer.parseInt(line.thirdValue);
                    }
                }
                h.cylinderTypeLayout.setVisibility(View.VISIBLE);
                h.labelLayoutItemReturn.setVisibility(View.VISIBLE);
                h.defectiveQuantity.setText(String.valueOf(defective));
                h.emptyQuantity.setText(String.valueOf(empty));
                h.cylinderType.setText(cylinderType + " kg");
                break;
            }
        }
    }
}
