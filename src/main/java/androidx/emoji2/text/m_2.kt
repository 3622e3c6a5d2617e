package androidx.emoji2.text

import android.content.Context

/** The app's short-named emoji font loader settings: the context the font is loaded in. */
class m_2(@JvmField val context: Context, @JvmField val kind: Int)
