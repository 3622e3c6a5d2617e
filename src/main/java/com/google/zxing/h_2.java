package com.google.zxing;

/** A pair of ints, such as an item's left and top offsets in its parent. */
public final class h_2 {
    public final int first;
    public final int second;

    public h_2(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
