package com.google.android.material.button;

/** Marks a listener that a button group hands its events to. */
public interface b {
}
