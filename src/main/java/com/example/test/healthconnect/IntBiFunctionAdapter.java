/*
 * Adapts a ClientCreator to java.util.function.BiFunction by passing both arguments to invoke and
 * casting the result to Integer. All three variant branches run the same call, so variant does not
 * change behaviour, and a non-Integer result throws ClassCastException.
 */
package com.example.test.healthconnect;

import tokens.ClientCreator;

import java.util.function.BiFunction;

public final class IntBiFunctionAdapter implements BiFunction {

    public final int variant;
    public final ClientCreator function;

    public IntBiFunctionAdapter(ClientCreator function, int variant) {
        this.variant = variant;
        this.function = function;
    }

    @Override
    public final Object apply(Object p1, Object p2) {
        switch (variant) {
            case 0:
                return (Integer) function.invoke(p1, p2);
            case 1:
                return (Integer) function.invoke(p1, p2);
            default:
                return (Integer) function.invoke(p1, p2);
        }
    }
}
