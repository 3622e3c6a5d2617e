package androidx.camera.core.impl;

/** Capture options; an option set with a higher priority wins over one set with a lower. */
public interface Config {
    enum OptionPriority {
        ALWAYS_OVERRIDE,
        HIGH_PRIORITY_REQUIRED,
        REQUIRED,
        OPTIONAL
    }
}
