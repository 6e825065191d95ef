package v7;

/** Stand-in for the Fiserv card reader SDK (a device that can't be had): one card session. */
public class PaymentSession {
    private boolean attached;

    public boolean isAttached() {
        return attached;
    }

    void attach() {
        attached = true;
    }
}
