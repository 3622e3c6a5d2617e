/*
 * Maps each RingOtaService.State ordinal to a fixed case number, CHECKING 1 through FAILED 7, so
 * code can branch on these ints regardless of the enum's declaration order. Slots for any state
 * not listed stay 0.
 */
package app.device.callback;

import com.example.test.service.RingOtaService;

public abstract class RingOtaStateMap {
    public static final int[] $SwitchMap$com$example$test$service$RingOtaService$State;

    static {
        int[] mapping = new int[RingOtaService.State.values().length];
        // Each assignment has its own try. If a constant is absent from the loaded enum, the
        // NoSuchFieldError is caught and only that slot stays 0, while the rest are still filled.
        try {
            mapping[RingOtaService.State.CHECKING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[RingOtaService.State.VALIDATING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[RingOtaService.State.DOWNLOADING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[RingOtaService.State.INSTALLING.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[RingOtaService.State.LATEST.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[RingOtaService.State.SUCCESS.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[RingOtaService.State.FAILED.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$example$test$service$RingOtaService$State = mapping;
    }
}
