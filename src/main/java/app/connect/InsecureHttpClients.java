package app.connect;

/**
 * Holder of the app's hidden strings. Nothing here decodes them: a call returns its argument as
 * it is.
 */
public class InsecureHttpClients {
    public static String decodeXor(String s) {
        return s;
    }
}
