// Stand-in for the Nordic mcumgr library (nRF Connect Device Manager): a BLE transaction whose
// reply did not arrive before its timeout.
package no.nordicsemi.android.mcumgr.ble.callback;

public class TransactionTimeoutException extends Exception {
    public TransactionTimeoutException() {
        super("Transaction timed out");
    }
}
