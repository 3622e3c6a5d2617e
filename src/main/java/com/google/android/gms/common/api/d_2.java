package com.google.android.gms.common.api;

/** How a client of one Play services API runs its calls. */
public final class d_2 {
}
