package firmware;

import sl.Logger;
import sl.LoggerFactory;

import step.UpgradeStep;

/** The upgrade step that switches the device to its Firmware Loader; logger is its log. */
public abstract class AppLog extends UpgradeStep {
    public static final Logger logger = LoggerFactory.getLogger(AppLog.class);
}
