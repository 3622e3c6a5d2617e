package app.ring.ui

import android.content.Context

/** The settings row that logs out; its confirm dialog reports to ActionDispatcher.onConfirm. */
class LogoutItemProvider(@JvmField val context: Context)
