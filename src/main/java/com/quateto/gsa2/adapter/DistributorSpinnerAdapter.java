package com.quateto.gsa2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quateto.gsa2.R;
import com.quateto.gsa2.model.DistributorModel;

import java.util.ArrayList;

/**
 * Spinner adapter for distributors. The closed spinner and its drop-down use the same row layout,
 * showing name with code, address, mobile number and pincode.
 */
public class DistributorSpinnerAdapter extends ArrayAdapter<DistributorModel> {
    private ArrayList<DistributorModel> distributors;

    /**
     * Constructor method
     *
     * @param context context
     * @param resource int
     * @param distributorModels array list of distributor models
     */
    public DistributorSpinnerAdapter(Context context, int resource, ArrayList<DistributorModel> distributorModels) {
        super(context, resource, distributorModels);
        // getItem and getCount read this reference, which is the same list handed to the
        // superclass.
        this.distributors = distributorModels;
    }

    @Override
    public DistributorModel getItem(int position) {
        return distributors.get(position);
    }

    @Override
    public int getCount() {
        return distributors.size();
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
        DistributorModel currentDistributor = getItem(position);
        // A new row is inflated on every call and convertView is never reused, so nothing from an
        // earlier row carries over.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.distributor_spinner_item, parent, false);
        TextView dealerNameTV = view.findViewById(R.id.tv_dealername);
        TextView dealerAddressTV = view.findViewById(R.id.tv_dealerAddress);
        TextView contactTV = view.findViewById(R.id.tv_contact);
        TextView pincodeTV = view.findViewById(R.id.tv_pincode);
        // Name and code render as "name ( code )", e.g. "North Depot ( 4021 )". A null item gives
        // " (  )". A null field prints as "null", because String.format renders a null argument
        // that way.
        dealerNameTV.setText(  String.format("%s", currentDistributor != null ? currentDistributor.getDealerName() : "")+" ( "+String.format("%s", currentDistributor != null ? currentDistributor.getDealerCode() : "")+" )");
        dealerAddressTV.setText(String.format("%s", currentDistributor != null ? currentDistributor.getDealerAddress() : ""));
        contactTV.setText(String.format("%s", currentDistributor != null ? currentDistributor.getMobileNo(): ""));
        pincodeTV.setText(String.format("%s", currentDistributor != null ? currentDistributor.getPincode() : ""));
        return view;
    }
}
