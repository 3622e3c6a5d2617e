/*
 * TYPE_UNKNOWN comes first with ordinal 0 and TYPE_DRIVER_LICENSE last with ordinal 12.
 */
package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Barcode value types as logged.
 */
public enum zzro {
    TYPE_UNKNOWN,
    TYPE_CONTACT_INFO,
    TYPE_EMAIL,
    TYPE_ISBN,
    TYPE_PHONE,
    TYPE_PRODUCT,
    TYPE_SMS,
    TYPE_TEXT,
    TYPE_URL,
    TYPE_WIFI,
    TYPE_GEO,
    TYPE_CALENDAR_EVENT,
    TYPE_DRIVER_LICENSE
}
