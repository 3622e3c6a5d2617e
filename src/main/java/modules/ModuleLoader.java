package modules;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Finds the version of an optional module bundled with the app: a bundled module ships the class
 * com.google.android.gms.dynamite.descriptors.&lt;module id&gt;.ModuleDescriptor, whose
 * MODULE_VERSION field holds its version.
 */
public final class ModuleLoader {
    private ModuleLoader() {
    }

    /** The bundled module's version, or 0 when the app does not ship it. */
    public static int getLocalVersion(Context context, String moduleId) {
        try {
            ClassLoader loader = context.getApplicationContext().getClassLoader();
            Class<?> descriptor = loader.loadClass(
                    "com.google.android.gms.dynamite.descriptors." + moduleId + ".ModuleDescriptor");
            Field id = descriptor.getDeclaredField("MODULE_ID");
            Field version = descriptor.getDeclaredField("MODULE_VERSION");
            if (!moduleId.equals(id.get(null))) {
                return 0;
            }
            return version.getInt(null);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }
}
