package com.google.android.gms.common.api;

/** The options a client of one Play services API is made with. */
public interface b {
}
