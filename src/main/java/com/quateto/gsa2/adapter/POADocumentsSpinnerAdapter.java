package com.quateto.gsa2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quateto.gsa2.model.POADocumentsModel;

import java.util.ArrayList;

/**
 * Spinner adapter for POA documents. It shows only each document's name, using the platform's
 * single-line drop-down layout in both the closed spinner and the drop-down.
 */
public class POADocumentsSpinnerAdapter extends ArrayAdapter<POADocumentsModel> {
    private ArrayList<POADocumentsModel> documents;

    /**
     * Constructor method
     *
     * @param context           context
     * @param resource          int
     * @param documentsModels  array list of documents models
     */
    public POADocumentsSpinnerAdapter(Context context, int resource, ArrayList<POADocumentsModel> documentsModels) {
        super(context, resource, documentsModels);
        // getItem and getCount read this reference, which is the same list handed to the
        // superclass.
        this.documents = documentsModels;
    }

    @Override
    public POADocumentsModel getItem(int position) {
        return documents.get(position);
    }

    @Override
    public int getCount() {
        return documents.size();
    }

    /**
     * getDropDownView method
     *
     * @param position        int
     * @param convertView     convertView View
     * @param parent          parent ViewGroup
     *
     * @return                View
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, parent);
    }

    /**
     * getView method
     *
     * @param position        int
     * @param convertView     convertView View
     * @param parent          parent ViewGroup
     * @return                View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, parent);
    }

    /**
     * get Custom View method
     *
     * @param position        int
     * @param parent          parent ViewGroup
     * @return                return view
     */
    private View getCustomView(int position, ViewGroup parent) {
        POADocumentsModel currentDocument = getItem(position);
        // A new row is inflated on every call; convertView is ignored.
        View parentView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView districtNameTV = parentView.findViewById(android.R.id.text1);
        // A null item gives an empty row, and a null document name prints as "null" through
        // String.format.
        districtNameTV.setText(  String.format("%s", currentDocument != null ? currentDocument.getDocumentName() : ""));
        return parentView;
    }
}
