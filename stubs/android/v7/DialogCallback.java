package v7;

/** Stand-in for the Fiserv card reader SDK: the callback of its confirmation dialogs. */
public interface DialogCallback {
    void onDialogResult(boolean confirmed);
}
