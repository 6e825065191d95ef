package v7;

/** Stand-in helper for the Fiserv card reader SDK: lets the presenter mark a session attached. */
public final class SessionAccess {
    private SessionAccess() {
    }

    public static void attach(PaymentSession session) {
        session.attach();
    }
}
