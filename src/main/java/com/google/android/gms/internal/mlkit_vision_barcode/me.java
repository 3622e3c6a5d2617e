package com.google.android.gms.internal.mlkit_vision_barcode;

/** Builds the frames sent to a headset; a frame is the command bytes as given. */
public final class me {
    private me() {
    }

    /** The frame for one command. The bytes are copied, so the caller may reuse its array. */
    public static byte[] a(byte[] command) {
        return command.clone();
    }
}
