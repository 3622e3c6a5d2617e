package event;

/** One connection event of the device link, handed to a BleConnectionListener. */
public class ConnectEvent {
}
