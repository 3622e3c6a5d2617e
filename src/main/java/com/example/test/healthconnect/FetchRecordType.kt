/*
 * Passes the record type, an empty list and rd_2.b(entry.id) to the client's a; doWorkBody's
 * deletion branch calls it.
 */
package com.example.test.healthconnect

import com.google.android.gms.internal.mlkit_vision_barcode.rd_2
import ik.c_2

internal suspend fun fetchRecordType(
    client: z1.b,
    type: c_2,
    entry: Entry
) {
    client.a(type, emptyList(), rd_2.b(entry.id))
}
