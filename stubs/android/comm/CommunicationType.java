package comm;

/** Stand-in for the card-reader SDK's link types; the app names only BT. */
public enum CommunicationType {
    BT
}
