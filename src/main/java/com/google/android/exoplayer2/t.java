package com.google.android.exoplayer2;

/**
 * A part of the video player that is made with it; it holds no state of its own yet.
 */
public final class t {
}
