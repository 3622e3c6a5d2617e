package health;

import android.content.Context;

/**
 * The health data service as its remote callers see it; context holds its preferences.
 */
public final class HealthSdkService {
    public final Context context;

    public HealthSdkService(Context context) {
        this.context = context;
    }
}
