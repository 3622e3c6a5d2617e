package app.action;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Which apps the user has allowed to read notifications, from the system's list of enabled
 * notification listeners.
 */
public final class NotificationAccess {
    private NotificationAccess() {
    }

    /** The package names of the enabled notification listeners; empty when there are none. */
    public static Set<String> getEnabledListenerPackages(Context context) {
        Set<String> packages = new HashSet<>();
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(flat)) {
            return packages;
        }
        for (String name : flat.split(":")) {
            ComponentName component = ComponentName.unflattenFromString(name);
            if (component != null) {
                packages.add(component.getPackageName());
            }
        }
        return packages;
    }
}
