/*
 * A fixed-size list over a private copy of the given items, which zza copies into a caller's array
 * so the caller can fill it in bulk.
 */
package com.google.android.gms.internal.mlkit_vision_barcode;

import java.util.AbstractList;

/** A fixed list that copies its elements into an array in bulk. */
public final class zzcs extends AbstractList<Object> implements zzcn {
    private final Object[] items;

    public zzcs(Object... items) {
        // The clone keeps later writes to the caller's array out of this list.
        this.items = items.clone();
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }

    @Override
    public int zza(Object[] target, int offset) {
        System.arraycopy(items, 0, target, offset, items.length);
        // Returns the next free index, e.g. offset 2 with 3 items gives 5; target must have room
        // or arraycopy throws.
        return offset + items.length;
    }
}
