package session;

import client.ApiClient;

/**
 * The payment device screen's own session state (the shrinker filed it under the same simple name
 * as the SDS helper utils.BitmapDescriptors, which does other work): the client configuration in
 * use, the signed-in user, the last login answer, whether the device is to be prepared after the
 * login, and the device's serial number.
 */
public final class BitmapDescriptors {
    private static ApiClient config;
    public static String userName;
    public static String loginResponse;
    public static boolean prepareDevice;
    public static String deviceSerial;

    private BitmapDescriptors() {
    }

    public static ApiClient getConfig() {
        return config;
    }

    public static void setConfig(ApiClient value) {
        config = value;
    }
}
