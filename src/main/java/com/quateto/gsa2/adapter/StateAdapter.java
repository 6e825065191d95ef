/*
 * Adapts a list of State objects for a spinner, showing each state's name. getView and
 * getDropDownView both go through createItemView, which inflates a fresh platform
 * simple_spinner_dropdown_item row on every call instead of reusing the recycled view. As a
 * result, the closed spinner and its drop-down rows look alike.
 */
package com.quateto.gsa2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quateto.gsa2.model.State;

import java.util.ArrayList;

public class StateAdapter extends ArrayAdapter<State> {

    private ArrayList<State> states;

    public StateAdapter(Context context, int textViewResourceId, ArrayList<State> states) {
        // textViewResourceId goes to ArrayAdapter, but both view methods below use the platform
        // layout instead.
        super(context, textViewResourceId, states);
        this.states = states;
    }

    /**
     * A null entry shows an empty string rather than throwing.
     */
    private View createItemView(int position, ViewGroup parent) {
        State state = getItem(position);

        View v = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView text = v.findViewById(android.R.id.text1);
        text.setText(String.format("%s", state != null ? state.getStateName() : ""));

        return v;
    }

    @Override
    public int getCount(){
        // The count and items come straight from states, the same list handed to ArrayAdapter's
        // constructor.
        return states.size();
    }

    @Override
    public State getItem(int i){
        return states.get(i);
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return createItemView(position, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return createItemView(pos, prnt);
    }
}
