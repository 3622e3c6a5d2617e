/*
 * Turns a numeric GATT status into a readable label for error messages: each listed code gets a
 * fixed upper-case name, and any other value falls back to UNKNOWN with the number kept.
 */
package com.google.android.gms.internal.mlkit_vision_common;

/** Names BLE request statuses for error messages. */
public final class a7_2 {
    private a7_2() {
    }

    /**
     * Never returns null; the switch covers 15 codes, e.g. 8 gives "GATT CONN TIMEOUT", while 1 or
     * a negative status gives "UNKNOWN (1)" or "UNKNOWN (-4)".
     */
    public static String a(int status) {
        switch (status) {
            case 0: return "GATT SUCCESS";
            case 2: return "GATT READ NOT PERMITTED";
            case 3: return "GATT WRITE NOT PERMITTED";
            case 5: return "GATT INSUFFICIENT AUTHENTICATION";
            case 6: return "GATT REQUEST NOT SUPPORTED";
            case 7: return "GATT INVALID OFFSET";
            case 8: return "GATT CONN TIMEOUT";
            case 13: return "GATT INVALID ATTRIBUTE LENGTH";
            case 15: return "GATT INSUFFICIENT ENCRYPTION";
            case 19: return "GATT CONN TERMINATE PEER USER";
            case 22: return "GATT CONN TERMINATE LOCAL HOST";
            case 34: return "GATT CONN LMP TIMEOUT";
            case 62: return "GATT CONN FAIL ESTABLISH";
            case 133: return "GATT ERROR";
            case 257: return "GATT FAILURE";
            default: return "UNKNOWN (" + status + ")";
        }
    }
}
