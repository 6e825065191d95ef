/*
 * Holds one trip row's views, each looked up once by id in the constructor. The row shows the
 * trip's order counts, skip, cash-memo and delivered labels, a map icon and a nested
 * customer-detail list.
 */
package app.delivery2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TripViewHolder2 extends RecyclerView.ViewHolder
{
   public final LinearLayout tripItemLayout;
   public final LinearLayout viewMoreLayout;
   public final LinearLayout parentLayout;
   /**
    * A nested RecyclerView inside the row; it needs its own adapter and layout manager before it
    * shows anything.
    */
   public final RecyclerView customerDetailRecycler;
   public final TextView tripText;
   public final TextView pendingOrderText;
   public final TextView skipText;
   public final TextView cashMemoText;
   public final TextView deliveredText;
   public final ImageView mapImage;

   public TripViewHolder2(View view)
   {
      super(view);
      // progressBar, totalOrderText, viewMoreText and viewMoreImage are found but kept only as
      // locals, so callers cannot reach them through the holder.
      ProgressBar progressBar = (ProgressBar) view.findViewById(com.quateto.gsa2.R.id.progress_dialog);
      tripItemLayout = (LinearLayout) view.findViewById(com.quateto.gsa2.R.id.llItemTrip);
      viewMoreLayout = (LinearLayout) view.findViewById(com.quateto.gsa2.R.id.viewmore_lyt);
      parentLayout = (LinearLayout) view.findViewById(com.quateto.gsa2.R.id.parent_lyt);
      customerDetailRecycler = (RecyclerView) view.findViewById(com.quateto.gsa2.R.id.customer_DtlRV);
      tripText = (TextView) view.findViewById(com.quateto.gsa2.R.id.txtItemTrip);
      pendingOrderText = (TextView) view.findViewById(com.quateto.gsa2.R.id.txtPendingOrder);
      TextView totalOrderText = (TextView) view.findViewById(com.quateto.gsa2.R.id.txtTotalOrder);
      skipText = (TextView) view.findViewById(com.quateto.gsa2.R.id.txtSkip);
      cashMemoText = (TextView) view.findViewById(com.quateto.gsa2.R.id.txtCashMemoGenerated);
      TextView viewMoreText = (TextView) view.findViewById(com.quateto.gsa2.R.id.viewmore_tv);
      deliveredText = (TextView) view.findViewById(com.quateto.gsa2.R.id.txtDelivered);
      ImageView viewMoreImage = (ImageView) view.findViewById(com.quateto.gsa2.R.id.viewmore_imgVw);
      // Every lookup uses this row's view. An id missing from the inflated layout leaves its field
      // null, and nothing here checks for that.
      mapImage = (ImageView) view.findViewById(com.quateto.gsa2.R.id.showOnMapActivity);
   }
}
