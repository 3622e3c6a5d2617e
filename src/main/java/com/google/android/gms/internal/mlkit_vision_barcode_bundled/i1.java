package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.AbstractList;

/** The empty repeated field that new messages start with; it cannot be changed. */
public final class i1 extends AbstractList<Object> implements r0_2 {
    public static final i1 d = new i1();

    private i1() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
    }

    @Override
    public int size() {
        return 0;
    }
}
