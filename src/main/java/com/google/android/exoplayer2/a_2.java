package com.google.android.exoplayer2;

/** A callback with one step that takes no arguments and gives nothing back. */
public interface a_2 {
    void c();
}
