package com.quateto.gsa2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The tiles of HomeActivity1's grid: a label with its icon above it. */
public class CustomGridViewActivity extends BaseAdapter {

    private final Context context;
    private final String[] labels;
    private final int[] imageIds;

    public CustomGridViewActivity(Context context, String[] labels, int[] imageIds) {
        this.context = context;
        this.labels = labels;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tile = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tile.setText(labels[position]);
        if (position < imageIds.length) {
            tile.setCompoundDrawablesWithIntrinsicBounds(0, imageIds[position], 0, 0);
        }
        return tile;
    }
}
