/*
 * Reads settings from the "ota_config_data" preferences file opened with mode 0.
 * usesDefaultCommunicationWay is true when the stored communication_way is 0 or was never written.
 */
package config;

import android.content.SharedPreferences;

import app.component.AppComponent;

import com.example.test.XXApplication;

public final class OtaConfigStore {
    public static final AppComponent pool = new AppComponent(8);
    public static volatile OtaConfigStore instance;
    public final SharedPreferences prefs;

    public OtaConfigStore(final XXApplication context) {
        this.prefs = context.getSharedPreferences("ota_config_data", 0);
    }

    public final boolean usesDefaultCommunicationWay() {
        return this.prefs.getInt("communication_way", 0) == 0;
    }
}
