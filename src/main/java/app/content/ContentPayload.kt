package app.content

import app.content.platform.PlatformContentPayload

/** Content received by a view (paste, drop, keyboard image), held in its platform form. */
class ContentPayload(@JvmField val impl: PlatformContentPayload)
