/*
 * Base for pairing a broadcast receiver with an ActivityClickListener's context. Subclasses supply
 * the filter and callbacks, register() swaps in a fresh registration and unregister() removes it.
 * The other constructors store different objects in the same two fields.
 */
package app.widgets;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import app.config.ConfigException;
import app.config.ConfigParseException;
import app.model.ConsumerRequest;
import app.request.RequestSource;

public abstract class ReceiverRegistration {
    public final Object owner;
    /**
     * Must be a BroadcastReceiver or null whenever register() or unregister() runs, since both
     * cast it.
     */
    public Object receiver;

    public ReceiverRegistration(ActivityClickListener activityClickListener) {
        this.owner = activityClickListener;
    }

    public abstract IntentFilter createFilter();

    public abstract int getFlags();

    public abstract String getTitle() throws ConfigParseException, ConfigException;

    public abstract void onAttached();

    public abstract void onReceive(Object obj);

    public ReceiverRegistration(ReceiverRegistration fragmentBackPressedReceiver, Object obj) {
        this.receiver = fragmentBackPressedReceiver;
        this.owner = obj;
    }

    // Re-registers the receiver for the actions of createFilter(), if there are any
    public final void register() {
        // Unregistering first clears receiver, so each call builds a new MonthYearPickerDialog
        // with 0 and this registration and never leaves two registrations for one object.
        unregister();
        IntentFilter createFilter = createFilter();
        // A null filter, or one with no actions, leaves nothing registered.
        if (!(createFilter == null || createFilter.countActions() == 0)) {
            if (this.receiver == null) {
                this.receiver = new MonthYearPickerDialog(0, this);
            }
            ((ActivityClickListener) this.owner).context.registerReceiver((BroadcastReceiver) this.receiver, createFilter);
        }
    }

    public final void unregister() {
        BroadcastReceiver broadcastReceiver = (BroadcastReceiver) this.receiver;
        if (broadcastReceiver != null) {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver it does
            // not hold. Ignoring that lets receiver be cleared regardless.
            try {
                ((ActivityClickListener) this.owner).context.unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException unused) {
            }
            this.receiver = null;
        }
    }

    public ReceiverRegistration(RequestSource requestSource) {
        this.receiver = requestSource;
        this.owner = new ConsumerRequest(requestSource);
    }
}
