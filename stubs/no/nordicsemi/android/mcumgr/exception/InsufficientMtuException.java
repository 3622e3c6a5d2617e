// Stand-in for the Nordic mcumgr library (nRF Connect Device Manager): a request frame larger than
// the transport's MTU; mtu is the largest frame the transport takes.
package no.nordicsemi.android.mcumgr.exception;

public class InsufficientMtuException extends McuMgrException {
    private final int mtu;

    public InsufficientMtuException(int dataLength, int mtu) {
        super("Insufficient MTU: data length " + dataLength + " exceeds MTU " + mtu);
        this.mtu = mtu;
    }

    public int getMtu() {
        return mtu;
    }
}
