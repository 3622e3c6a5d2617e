package cameraconfig;

/**
 * Option keys for the target a camera use case configuration is built for.
 */
public final class TargetOptions {
    public static final String TARGET_CLASS = "camerax.core.target.class";
    public static final String TARGET_NAME = "camerax.core.target.name";

    private TargetOptions() {
    }
}
