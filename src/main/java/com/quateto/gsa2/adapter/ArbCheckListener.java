/*
 * Routes a row's checkbox change back to the adapter that bound it, carrying the item and position
 * fixed at bind time. The kind value selects whether the owner is treated as the AUX or the LPG
 * adapter.
 */
package com.quateto.gsa2.adapter;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.model.ArbItemsModel;

public final class ArbCheckListener implements CompoundButton.OnCheckedChangeListener {

    // 0 = AUX adapter, any other value = LPG adapter
    public final int kind;
    public final RecyclerView.Adapter<?> owner;   // adapter instance
    public final ArbItemsModel.ARBItemsBean bean;
    public final int position;

    public ArbCheckListener(RecyclerView.Adapter<?> owner,
                            ArbItemsModel.ARBItemsBean bean,
                            int position,
                            int kind) {
        this.kind = kind;
        this.owner = owner;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forward the change to the owning adapter with the bound item and position.
        switch (kind) {
            case 0: // AUX
                // The owner is cast to match the kind, so an adapter of the other type with the
                // wrong kind would throw a ClassCastException inside the click.
                ArbAuxAdapter.dispatchChecked((ArbAuxAdapter) owner, bean, position, buttonView, isChecked);
                break;
            default: // LPG
                ArbLpgAdapter.dispatchChecked((ArbLpgAdapter) owner, bean, position, buttonView, isChecked);
                break;
        }
    }
}
