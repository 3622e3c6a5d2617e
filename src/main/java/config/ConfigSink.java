package config;

/** Takes named on/off settings. */
public interface ConfigSink {
    void put(String key, boolean value);
}
