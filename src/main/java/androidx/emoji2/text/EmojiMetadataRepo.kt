package androidx.emoji2.text

import android.graphics.Typeface
import java.nio.ByteBuffer

/** The emoji font and the emoji metadata read from it. */
class EmojiMetadataRepo(@JvmField val typeface: Typeface, @JvmField val metadata: ByteBuffer)
