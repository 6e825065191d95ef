/*
 * Extends v1_2 around an ActionMenuItemView, returning an e0_2 reached through the view's fields
 * and reporting whether it is showing.
 */
package h;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.v1_2;

public final class b_2
        extends v1_2 {
    public final ActionMenuItemView j;

    public b_2(ActionMenuItemView itemView) {
        super(itemView);
        this.j = itemView;
    }

    @Override
    public final e0_2 b() {
        // The result is null when the view's l field or the inner u field is null. A non-null l
        // must be an androidx.appcompat.widget.j_2, or the cast throws.
        c_2 invoker = this.j.l;
        if (invoker == null) {
            return null;
        }
        y_2 inner = ((androidx.appcompat.widget.j_2) invoker).a.u;

        return inner == null ? null : inner.a();
    }

    @Override
    public final boolean c() {
        n_2 itemInvoker = this.j.j;
        boolean showing = false;
        if (itemInvoker != null) {
            // Returns true only when the view's j field is set, its b accepts the view's g field,
            // and the e0_2 from b() exists and its b() returns true.
            if (itemInvoker.b(this.j.g)) {
                e0_2 popup = this.b();
                if (popup != null && popup.b()) {
                    showing = true;
                }

                return showing;
            }
        }

        return false;
    }
}
