package com.google.android.exoplayer2;

/** Marks a listener of the video player. */
public interface p_2 {
}
