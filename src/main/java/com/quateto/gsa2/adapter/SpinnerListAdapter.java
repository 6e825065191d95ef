/*
 * Shows a list of staff areas as single-text rows in a RecyclerView and passes a tapped area back
 * to the hosting screen. Each row shows the area name. A tap passes that area's name, reference
 * number and code to the activity's onAreaSelected, so the Context given to the constructor must
 * be a ServeyCunsumersListActivity.
 */
package com.quateto.gsa2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;
import com.quateto.gsa2.ServeyCunsumersListActivity;
import com.quateto.gsa2.model.StaffArea;

import java.util.List;

public class SpinnerListAdapter  extends RecyclerView.Adapter<SpinnerListAdapter.MyViewHolder> {

    private List<StaffArea> areas ;

    private Context mContext;

    String mPhiConsumerNo = "" ;
    String mPhiCashMemoNo = "" ;
    String mPhiConsumerName = "" ;
    String languagePreference ;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_spinner;



        public MyViewHolder(View v) {
            super(v);

            try {

                tv_spinner = (TextView) v.findViewById(R.id.tv_spinner);

                // The listener reads the holder's current adapter position when the tap happens,
                // not the position it was bound at, so it follows the row after items move. A
                // Context of any other type fails the cast inside onClick, which runs outside this
                // try.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ServeyCunsumersListActivity) mContext).onAreaSelected(areas.get(getAdapterPosition()).getAreaName(), areas.get(getAdapterPosition()).getAreaRefNo(), areas.get(getAdapterPosition()).getAreaCode());
                    }
                });

            } catch (Exception e){
                e.printStackTrace();
            }

        }
    }



    public SpinnerListAdapter(Context mContext, List<StaffArea> areas) {

        try {

            this.mContext = mContext;
            // The list is kept by reference, so changes the caller later makes to it appear only
            // after a notify call on this adapter.
            this.areas = areas;

        } catch (Exception e)  {
            e.printStackTrace();
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Create a new View
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_item, parent, false);

            return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {

            // Get element from your dataset at this position and replace the contents of the view with that element

            StaffArea area  = areas.get(position);

            holder.tv_spinner.setText(area.getAreaName());





        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }
}
