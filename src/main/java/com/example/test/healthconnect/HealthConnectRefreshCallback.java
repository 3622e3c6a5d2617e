package com.example.test.healthconnect;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Both variants behave the same: the list argument is ignored and the screen refreshes.
 * Unit.INSTANCE is returned as the unit result.
 */
public final class HealthConnectRefreshCallback implements Function1 {
    public final int variant;
    public final HealthConnectActivity activity;

    public HealthConnectRefreshCallback(HealthConnectActivity healthConnectActivity, int variant) {
        this.variant = variant;
        this.activity = healthConnectActivity;
    }

    @Override
    public final Object invoke(Object p) {
        Unit result = Unit.INSTANCE;
        HealthConnectActivity activity = this.activity;
        // The argument must be a List or null. Any other type throws ClassCastException, even
        // though the value is never read.
        List it = (List) p;
        switch (variant) {
            case 0:
                activity.refresh();
                return result;
            default:
                activity.refresh();
                return result;
        }
    }
}
