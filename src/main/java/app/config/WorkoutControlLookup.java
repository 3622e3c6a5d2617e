/*
 * Finds the first WorkoutControlType constant, in declaration order, whose getValue equals the
 * given code, or returns null.
 */
package app.config;

import com.example.blesdk.utils.WorkoutControlType;

public final class WorkoutControlLookup {
    public static WorkoutControlType fromValue(int value) {
        for (WorkoutControlType t : WorkoutControlType.values()) {
            if (t.getValue() == value) return t;
        }
        return null;
    }
}
