// Stand-in for the Nordic mcumgr library (nRF Connect Device Manager): a request that got no reply
// in time.
package no.nordicsemi.android.mcumgr.exception;

public class McuMgrTimeoutException extends McuMgrException {
    public McuMgrTimeoutException() {
        super("Request timed out");
    }

    public McuMgrTimeoutException(Throwable cause) {
        super("Request timed out", cause);
    }
}
