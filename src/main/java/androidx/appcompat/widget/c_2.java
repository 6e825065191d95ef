package androidx.appcompat.widget;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.delivery2.AllottedOrderViewHolder2;
import app.delivery2.AllottedOrdersAdapter;
import app.delivery2.PendingOrderViewHolder;

/**
 * Small click listeners of the delivery boy's order rows and the godown keeper's remark dialog;
 * kind picks the job: 3 and 5 dial the consumer's mobile number shown in an order row (a pending
 * row and an allotted row), 4 closes the remark dialog.
 */
public final class c_2 implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Object target;

    public c_2(Object owner, int kind, Object target) {
        this.owner = owner;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4:
                ((Dialog) target).dismiss();
                return;
            default:
                TextView mobileNo = kind == 3 ? ((PendingOrderViewHolder) owner).mobileNoText : ((AllottedOrderViewHolder2) owner).mobileNoText;
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileNo.getText().toString().trim()));
                ((AllottedOrdersAdapter) target).context.startActivity(intent);
        }
    }
}
