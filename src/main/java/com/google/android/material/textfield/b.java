package com.google.android.material.textfield;

/**
 * Runs when an edit field is detached from its layout; b is the end icon delegate whose watcher
 * is then removed.
 */
public final class b {
    public final Object b;

    public b(Object b) {
        this.b = b;
    }
}
