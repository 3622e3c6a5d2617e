package app.content.platform

import android.view.ContentInfo

/** A [ContentInfo] of the platform (API 31+) as the payload's implementation. */
class PlatformContentPayload(@JvmField val contentInfo: ContentInfo)
