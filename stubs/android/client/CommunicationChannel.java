package client;

/** Stand-in for the card-reader service app's client library: how the service app reaches the reader. */
public enum CommunicationChannel {
    NONE, MOCK, USBA
}
