/*
 * Pulls the exception out of a Kotlin Result value when that value holds a failure.
 */
package app.model;

import java.io.Serializable;

import kotlin.Result.Failure;

public abstract class ResultUtil implements Serializable {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Returns the Failure's exception. Any other object, including null, gives null.
     */
    public static final Throwable getFailure(Object value) {
        if (value instanceof Failure) {
            return ((Failure) value).exception;
        }
        return null;
    }
}
