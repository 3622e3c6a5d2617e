/*
 * Checks PayloadValidator.isValidPayload against a fixed current time. It covers a sleep payload
 * with stages, start and end times that fall outside the allowed window or run backwards,
 * zero-length payloads, and stages that are empty or lie outside their payload.
 */
package com.example.test.healthconnect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Only payloads whose times make sense are exported to Health Connect. */
public class PayloadValidatorTest {
    private static final long DAY = 86_400_000L;
    /**
     * START is one year after the earliest allowed instant, so START - 1 and the stage offsets
     * used here stay inside the window.
     */
    private static final long START = PayloadValidator.INSTANCE.getEARLIEST_MILLIS() + 365 * DAY;
    /**
     * NOW is ten days after START, so an end time of NOW + 1 is the first instant past the allowed
     * end.
     */
    private static final long NOW = START + 10 * DAY;

    private static HealthConnectPayload payload(String kind, long start, long end, HealthConnectStage... stages) {
        // Every payload shares one slot, value and model; only the kind, the times and the stages
        // vary.
        return new HealthConnectPayload(kind, "slot", start, end, 0, 0, 1.0, Arrays.asList(stages), "model");
    }

    @Test
    public void sleepWithStagesInsideItsSpanIsExported() {
        assertTrue(PayloadValidator.INSTANCE.isValidPayload(
                payload("sleep", START, START + 3_600_000, new HealthConnectStage(START, START + 60_000, 1)), NOW));
    }

    @Test
    public void timesOutsideTheWindowOrBackwardsAreRefused() {
        long before2000 = PayloadValidator.INSTANCE.getEARLIEST_MILLIS() - 1;
        // Starts one millisecond before the earliest allowed instant.
        assertFalse(PayloadValidator.INSTANCE.isValidPayload(payload("steps", before2000, START), NOW));
        assertFalse(PayloadValidator.INSTANCE.isValidPayload(payload("steps", START, NOW + 1), NOW));
        // Ends one millisecond before it starts.
        assertFalse(PayloadValidator.INSTANCE.isValidPayload(payload("steps", START, START - 1), NOW));
    }

    @Test
    public void onlyOxygenMayHaveZeroLength() {
        // An oxygen reading with start equal to end is accepted, while a heart payload with the
        // same zero length is refused.
        assertTrue(PayloadValidator.INSTANCE.isValidPayload(
                new HealthConnectPayload("oxygen", "slot", START, START, 0, 0, 97.0, Collections.emptyList(), "m"), NOW));
        assertFalse(PayloadValidator.INSTANCE.isValidPayload(payload("heart", START, START), NOW));
    }

    @Test
    public void aStageOutsideThePayloadOrEmptyIsRefused() {
        // The stage runs to START + 120_000, past the payload's end at START + 60_000.
        assertFalse(PayloadValidator.INSTANCE.isValidPayload(
                payload("sleep", START, START + 60_000, new HealthConnectStage(START, START + 120_000, 1)), NOW));
        // A stage whose start equals its end is refused even though it lies inside the payload.
        assertFalse(PayloadValidator.INSTANCE.isValidPayload(
                payload("sleep", START, START + 60_000, new HealthConnectStage(START, START, 1)), NOW));
    }
}
