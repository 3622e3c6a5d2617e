/*
 * Finds the first BleActivityMode whose getValue equals the int, scanning values in declaration
 * order; returns null when none match.
 */
package app.config;

import com.example.blesdk.utils.BleActivityMode;

/**
 * 活动模式映射
 */
public final class ActivityModeMapper {

    public static BleActivityMode fromValue(int value) {
        BleActivityMode[] modes = BleActivityMode.values();
        for (BleActivityMode mode : modes) {
            if (mode.getValue() == value) {
                return mode;
            }
        }
        return null;
    }
}
