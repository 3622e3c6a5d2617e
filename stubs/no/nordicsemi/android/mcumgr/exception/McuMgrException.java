// Stand-in for the Nordic mcumgr library (nRF Connect Device Manager): the base of every error
// that a request can end with.
package no.nordicsemi.android.mcumgr.exception;

public class McuMgrException extends Exception {
    public McuMgrException() {
        super();
    }

    public McuMgrException(String message) {
        super(message);
    }

    public McuMgrException(Throwable cause) {
        super(cause);
    }

    public McuMgrException(String message, Throwable cause) {
        super(message, cause);
    }
}
