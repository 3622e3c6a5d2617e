/*
 * Maps each HealthConnectDeletion.Outcome ordinal to a fixed case number: NEVER_WRITTEN 1, DELETED
 * 2, RETRY 3.
 */
package com.example.test.healthconnect;

public abstract class HealthConnectDeletionSwitchMap {
    public static final int[] $SwitchMap$com$example$test$healthconnect$HealthConnectDeletion$Outcome;

    static {
        int[] is = new int[HealthConnectDeletion.Outcome.values().length];
        // Each entry has its own try, so a constant missing at run time leaves its slot at 0
        // without failing class initialization.
        try {
            is[HealthConnectDeletion.Outcome.NEVER_WRITTEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[HealthConnectDeletion.Outcome.DELETED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[HealthConnectDeletion.Outcome.RETRY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$example$test$healthconnect$HealthConnectDeletion$Outcome = is;
    }
}
