// Stand-in for the Nordic mcumgr library (nRF Connect Device Manager): the firmware upgrade's
// states and modes, which the app's own upgrade steps report and choose.
package no.nordicsemi.android.mcumgr.dfu.mcuboot;

public class FirmwareUpgradeManager {
    public enum State {
        NONE,
        VALIDATE,
        UPLOAD,
        TEST,
        RESET,
        CONFIRM,
        SUCCESS
    }

    public enum Mode {
        TEST_ONLY,
        CONFIRM_ONLY,
        TEST_AND_CONFIRM,
        NONE
    }
}
