package com.google.android.gms.internal.mlkit_vision_barcode

import androidx.emoji2.text.EmojiMetadataRepo

/** Hears how loading the emoji font ended: [b] with the loaded font, [a] with the failure. */
abstract class c1_2 {
    abstract fun a(throwable: Throwable?)

    abstract fun b(metadataRepo: EmojiMetadataRepo)
}
