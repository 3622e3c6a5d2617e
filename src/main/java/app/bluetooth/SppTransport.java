package app.bluetooth;

/**
 * What a SendSppDataThread sends through: the SPP manager, which writes each queued packet to the
 * device's open RFCOMM socket (see SppConnectionManager.sendData).
 */
public interface SppTransport {
}
