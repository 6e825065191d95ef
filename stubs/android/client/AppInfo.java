package client;

/** Stand-in for the card-reader service app's client library: the calling app's identity, sent with each request. */
public final class AppInfo {
    public static String appId;
    public static String versionCode;
    public static String versionName;

    private AppInfo() {
    }
}
