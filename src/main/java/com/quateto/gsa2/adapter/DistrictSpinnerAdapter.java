package com.quateto.gsa2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quateto.gsa2.model.DistrictModel;

import java.util.ArrayList;

/**
 * Spinner adapter for districts. Both the closed spinner and its drop-down are drawn with the
 * platform's single-line drop-down layout.
 */
public class DistrictSpinnerAdapter extends ArrayAdapter<DistrictModel> {
    private ArrayList<DistrictModel> districts;

    /**
     * Constructor method
     *
     * @param context context
     * @param resource int
     * @param districtModels array list of district models
     */
    public DistrictSpinnerAdapter(Context context, int resource, ArrayList<DistrictModel> districtModels) {
        super(context, resource, districtModels);
        // getItem and getCount read this reference, which is the same list handed to the
        // superclass.
        this.districts = districtModels;
    }

    @Override
    public DistrictModel getItem(int position) {
        return districts.get(position);
    }

    @Override
    public int getCount() {
        return districts.size();
    }

    /**
     * getDropDownView method
     *
     * @param position int
     * @param convertView convertView View
     * @param parent parent ViewGroup
     * @return     View
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, parent);
    }

    /**
     * getView method
     *
     * @param position int
     * @param convertView convertView View
     * @param parent parent ViewGroup
     * @return     View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, parent);
    }

    /**
     * get Custom View method
     *
     * @param position int
     * @param parent parent ViewGroup
     * @return   return view
     */
    private View getCustomView(int position, ViewGroup parent) {
        DistrictModel currentDistricts = getItem(position);
        // A new row is inflated on every call; convertView is ignored.
        View parentView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView districtNameTV = parentView.findViewById(android.R.id.text1);
        // Shows only the district name. A null item gives an empty row, and a null name prints as
        // "null" through String.format.
        districtNameTV.setText(  String.format("%s", currentDistricts != null ? currentDistricts.getDistrictName() : ""));
        return parentView;
    }
}
