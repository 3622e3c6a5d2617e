package app.sync;

/** Told the firmware version that an upgrade would start from, once a version check has read it. */
public interface FromVersionListener {
    void onFromVersionChanged(String fromVersion);
}
