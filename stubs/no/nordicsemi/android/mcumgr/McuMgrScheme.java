// Stand-in for the Nordic mcumgr library (nRF Connect Device Manager): the transport scheme that a
// request is framed in: an 8-byte SMP header before the CBOR payload, or (CoAP) the header inside it.
package no.nordicsemi.android.mcumgr;

public enum McuMgrScheme {
    BLE,
    COAP_BLE,
    COAP_UDP;

    public boolean isCoap() {
        return this != BLE;
    }
}
