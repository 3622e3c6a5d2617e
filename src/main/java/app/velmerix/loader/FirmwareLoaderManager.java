package app.velmerix.loader;

import sl.Logger;
import sl.LoggerFactory;
import step.UpgradeStep;

/** The upgrade step that moves the device into its Firmware Loader. */
public abstract class FirmwareLoaderManager extends UpgradeStep {
    public static final Logger LOG = LoggerFactory.getLogger(FirmwareLoaderManager.class);
}
