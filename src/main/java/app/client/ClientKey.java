package app.client;

/** Identifies the client of one Play services API among the clients of a connection. */
public final class ClientKey {
}
