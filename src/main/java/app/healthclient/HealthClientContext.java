package app.healthclient;

import android.content.Context;
import android.os.Build;

import androidx.health.platform.client.request.RequestContext;

/** The app's side of its Health Connect calls: each call carries this package's request context. */
public class HealthClientContext {
    public final Context context;
    public final String permissionToken;

    public HealthClientContext(Context context, String permissionToken) {
        this.context = context;
        this.permissionToken = permissionToken;
    }

    public RequestContext getRequestContext() {
        return new RequestContext(context.getPackageName(), Build.VERSION.SDK_INT, permissionToken, true);
    }
}
