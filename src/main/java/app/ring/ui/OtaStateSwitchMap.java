/*
 * Holds a table from each RingOtaService.State ordinal to a case number, 1 for AVAILABLE through 4
 * for IDLE, so that a switch can branch on a state by its ordinal. States without an entry read 0.
 */
package app.ring.ui;

import com.example.test.service.RingOtaService;

// Maps each OTA state to its switch index
public abstract class OtaStateSwitchMap {
    public static final int[] $SwitchMap$com$example$test$service$RingOtaService$State;

    static {
        int[] map = new int[RingOtaService.State.values().length];
        // Each entry is guarded separately, so a constant missing from the enum at run time leaves
        // only its own slot at 0 instead of failing class initialisation.
        try {
            map[RingOtaService.State.AVAILABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[RingOtaService.State.LATEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[RingOtaService.State.FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[RingOtaService.State.IDLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$example$test$service$RingOtaService$State = map;
    }
}
