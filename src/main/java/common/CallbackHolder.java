package common;

import android.content.Context;

/**
 * The application context that the barcode components run in. The first one made is the shared
 * instance; getInstance() throws until one exists.
 */
public class CallbackHolder {
    private static CallbackHolder instance;

    private final Context context;

    public CallbackHolder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (CallbackHolder.class) {
            if (instance == null) {
                instance = this;
            }
        }
    }

    public static synchronized CallbackHolder getInstance() {
        if (instance == null) {
            throw new IllegalStateException("MlKitContext has not been initialized");
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
