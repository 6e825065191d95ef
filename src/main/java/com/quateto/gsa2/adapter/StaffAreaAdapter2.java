/*
 * Lists staff areas by name in a RecyclerView and reports the tapped area back to the hosting
 * screen. Each row shows one StaffArea's name. A tap casts the context to
 * ServeyCunsumersListActivity and calls its onAreaSelected with that area's name, reference number
 * and code, in that order. The adapter reads the caller's list directly, so that list decides both
 * the row count and what each tap reports.
 */
package com.quateto.gsa2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;
import com.quateto.gsa2.ServeyCunsumersListActivity;
import com.quateto.gsa2.model.StaffArea;

import java.util.List;

public class StaffAreaAdapter2 extends RecyclerView.Adapter {

    private Context context;
    private List<StaffArea> areas;

    /**
     * Stores the caller's list without copying; changes to it appear after the RecyclerView is
     * notified.
     */
    public StaffAreaAdapter2(Context context, List<StaffArea> area) {
    try{
        this.context = context;
        this.areas = area;
}catch (NullPointerException iOe) {
        Log.v("Null pointer Exception:", "## Error : " + iOe);
        }
        catch (IllegalStateException iOe) {
        Log.v("Illegal State Exception:", "## Error : " + iOe);

        }
        catch (SecurityException iOe) {
        Log.v("Security Exception:", "## Error : " + iOe);

        }
        catch (Exception iOe) {
        Log.v("## General Exception", "## Error : " + iOe);
        }
    }

    @Override
    public AreaViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.spinner_item, viewGroup, false);
        return new AreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AreaViewHolder areaViewHolder = (AreaViewHolder) viewHolder;

        bindStaffArea(areaViewHolder, position);
    }

    /**
     * Only the area name is shown. The reference number and code are read from areas again when
     * the row is tapped.
     */
    public void bindStaffArea(AreaViewHolder holder, int position){
    try{
        StaffArea area = areas.get(position);
        holder.areaText.setText(area.getAreaName());
    }catch (NullPointerException iOe) {
        Log.v("Null pointer Exception:", "## Error : " + iOe);
        }
        catch (IllegalStateException iOe) {
        Log.v("Illegal State Exception:", "## Error : " + iOe);

        }
        catch (SecurityException iOe) {
        Log.v("Security Exception:", "## Error : " + iOe);

        }
        catch (Exception iOe) {
        Log.v("## General Exception", "## Error : " + iOe);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed in, read fresh on each call.
        return areas.size();
    }

    public class AreaViewHolder extends RecyclerView.ViewHolder {

        public TextView areaText;

        public AreaViewHolder(View itemView) {
            super(itemView);
            try{
            areaText = itemView.findViewById(R.id.tv_spinner);

            // The context must be a ServeyCunsumersListActivity, or this cast throws when a row is
            // tapped. The handler runs at tap time, outside the try that wraps this constructor.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ServeyCunsumersListActivity)context).onAreaSelected(areas.get(getAdapterPosition()).getAreaName(),
                            areas.get(getAdapterPosition()).getAreaRefNo(), areas.get(getAdapterPosition()).getAreaCode());
                }
            });}catch (NullPointerException iOe) {
        Log.v("Null pointer Exception:", "## Error : " + iOe);
        }
        catch (IllegalStateException iOe) {
        Log.v("Illegal State Exception:", "## Error : " + iOe);

        }
        catch (SecurityException iOe) {
        Log.v("Security Exception:", "## Error : " + iOe);

        }
        catch (Exception iOe) {
        Log.v("## General Exception", "## Error : " + iOe);
        }
        }
    }
}
