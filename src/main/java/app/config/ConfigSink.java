package app.config;

/** Hears one of three events: the primary one, the secondary one, or any other. */
public interface ConfigSink {
    void onPrimary();

    void onSecondary();

    void onDefault();
}
