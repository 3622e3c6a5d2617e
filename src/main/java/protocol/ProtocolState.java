package protocol;

/** The state of the protocol session on a connection: whether the device encrypts its traffic. */
public class ProtocolState {
    public boolean encrypted;
}
