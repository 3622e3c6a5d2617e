package upgrade;

import app.pick.builder.BaseBuilder;

import ota.ModeSwitchRequest;
import sl.Logger;
import sl.LoggerFactory;

/** The firmware upgrade's owner as its step machine reports to it: request holds the listener. */
public abstract class FirmwareUpgradeCallback extends BaseBuilder<FirmwareUpgradeCallback> {
    public static final Logger logger = LoggerFactory.getLogger(FirmwareUpgradeCallback.class);

    public ModeSwitchRequest request;

    /**
     * Lets go of the step machine on a cancel; the machine, marked busy by the canceller, stops
     * and reports at the end of its running step.
     */
    public void release() {
        state = null;
    }
}
