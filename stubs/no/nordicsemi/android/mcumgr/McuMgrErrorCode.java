// Stand-in for the Nordic mcumgr library (nRF Connect Device Manager): the SMP management error
// codes (the "rc" field of a reply).
package no.nordicsemi.android.mcumgr;

public enum McuMgrErrorCode {
    OK(0),
    UNKNOWN(1),
    NO_MEMORY(2),
    IN_VALUE(3),
    TIMEOUT(4),
    NO_ENTRY(5),
    BAD_STATE(6),
    TOO_LARGE(7),
    NOT_SUPPORTED(8),
    CORRUPT(9),
    BUSY(10);

    private final int code;

    McuMgrErrorCode(int code) {
        this.code = code;
    }

    /** The error with this code; codes this list does not know give UNKNOWN. */
    public static McuMgrErrorCode valueOf(int code) {
        for (McuMgrErrorCode error : values()) {
            if (error.code == code) {
                return error;
            }
        }
        return UNKNOWN;
    }
}
