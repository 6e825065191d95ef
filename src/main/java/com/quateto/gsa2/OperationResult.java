/*
 * Mutable holder for an operation's outcome: a message, flags for validity, pending state and
 * whether a retry is worthwhile, and any Throwable that was raised.
 */
package com.quateto.gsa2;

public class OperationResult {
    private String message;
    private boolean valid;
    private boolean pending;
    private boolean retryable;
    private Throwable error;

    /**
     * Leaves every field at its Java default: a null message and error, and all flags false.
     */
    public OperationResult() {}

    /**
     * pending has no parameter here and starts false; setPending is the only way to raise it.
     */
    public OperationResult(String message, boolean valid, boolean retryable, Throwable error) {
        this.message = message;
        this.valid = valid;
        this.retryable = retryable;
        this.error = error;
    }

    // Getters
    public String getMessage() { return message; }
    public boolean isValid() { return valid; }
    public boolean isPending() { return pending; }
    public boolean isRetryable() { return retryable; }
    /**
     * Null when no error was recorded.
     */
    public Throwable getError() { return error; }

    // Setters
    public void setMessage(String message) { this.message = message; }
    public void setValid(boolean valid) { this.valid = valid; }
    public void setPending(boolean pending) { this.pending = pending; }
    public void setRetryable(boolean retryable) { this.retryable = retryable; }
    public void setError(Throwable error) { this.error = error; }
}
