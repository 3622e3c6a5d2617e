package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * One event for a manager's listeners: the manager hands each registered listener to a, which
 * calls the listener's method for this event.
 */
public abstract class be_2 {
    public abstract void a(Object listener);
}
