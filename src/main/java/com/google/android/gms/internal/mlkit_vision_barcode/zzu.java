package com.google.android.gms.internal.mlkit_vision_barcode;

import android.graphics.Point;

/** The app's short name for one detected barcode: zza its format, zzc its text, zzd its angle, zze its corner points. */
public class zzu {
    public int zza;
    public String zzc;
    public int zzd;
    public Point[] zze;
}
