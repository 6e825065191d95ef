package device;

/** Stand-in for the card-reader SDK's device settings: the id of the paired reader, none until one is paired. */
public class DeviceConfig {
    public static String communicationDeviceId;
}
