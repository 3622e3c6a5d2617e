/*
 * Holds only a private log tag constant, with no other members.
 */
package com.belsara.xkllmagent.utils;

public final class PcmPlayerKt {
    private static final String TAG = "PCMPlayer";}
