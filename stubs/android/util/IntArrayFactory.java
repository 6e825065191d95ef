package util;

/** Stand-in for the card-reader service app's client library: compares two of its int-coded modes. */
public final class IntArrayFactory {
    private IntArrayFactory() {
    }

    public static boolean matches(int mode, int other) {
        return mode == other;
    }
}
