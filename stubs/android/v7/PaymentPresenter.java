package v7;

/** Stand-in for the Fiserv card reader SDK: what drives a card session. */
public interface PaymentPresenter {
    void attachSession(PaymentSession session);
}
