/*
 * Abstract receiving-side base for location callbacks; its constructor passes no descriptor
 * string.
 */
package app.location;

public abstract class LocationCallbackStub extends b5.b_2 implements LocationCallback {
    public static final int version = 0;

    protected LocationCallbackStub() {
        super((String) null, 0);
    }
}
