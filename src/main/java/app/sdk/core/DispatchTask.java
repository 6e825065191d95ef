/*
 * Runnable that hands an index and payload to a listener's onEvent when an executor runs it. kind
 * decides how target is read: 0 means an AssetFileLoader whose listener is used, any other value
 * means target is itself a ResultListener. A kind that does not match the target fails with
 * ClassCastException at run time.
 */
package app.sdk.core;

import java.io.Serializable;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;
    public final Object payload;

    public DispatchTask(int index, int kind, Object target, Serializable serializable) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.payload = serializable;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        int index = this.index;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((AssetFileLoader) target).listener.onEvent(index, payload);
                break;
            default:
                ((ResultListener) target).onEvent(index, payload);
                break;
        }
    }
}
