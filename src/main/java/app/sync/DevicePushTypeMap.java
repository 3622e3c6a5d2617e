/*
 * Lookup table indexed by DevicePushType ordinal: POWER gives 1, MUSLIM_COUNT gives 2, and every
 * other constant gives 0.
 */
package app.sync;

import com.example.blesdk.blering.DevicePushType;

public abstract class DevicePushTypeMap {
    public static final int[] $SwitchMap$com$example$blesdk$blering$DevicePushType;

    static {
        int[] ordinals = new int[DevicePushType.values().length];
        // Each store sits in its own NoSuchFieldError guard, so a missing constant leaves its slot
        // at 0 instead of breaking class initialization.
        try {
            ordinals[DevicePushType.POWER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[DevicePushType.MUSLIM_COUNT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$example$blesdk$blering$DevicePushType = ordinals;
    }
}
