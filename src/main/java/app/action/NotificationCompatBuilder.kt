package app.action

import android.app.Notification
import android.app.PendingIntent
import android.content.Context

/**
 * Builds the sport service's ongoing notification: the fields are filled one by one, then build()
 * makes the Notification on the given channel.
 */
class NotificationCompatBuilder(private val context: Context) {
    /** Holds the small icon and the time shown. */
    @JvmField
    val notification = Notification()
    var progress: Int = 0
    var channelId: String? = null
    var contentIntent: PendingIntent? = null
    var contentTitle: CharSequence? = null
    var contentText: CharSequence? = null
    private var flags = 0

    /** Sets or clears one Notification flag, such as FLAG_ONGOING_EVENT (2). */
    fun configure(flag: Int, on: Boolean) {
        flags = if (on) flags or flag else flags and flag.inv()
    }

    fun build(): Notification {
        val built = Notification.Builder(context, channelId ?: "")
            .setSmallIcon(notification.icon)
            .setWhen(notification.`when`)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setContentIntent(contentIntent)
            .build()
        built.flags = built.flags or flags
        return built
    }

    companion object {
        private const val MAX_CHARSEQUENCE_LENGTH = 5 * 1024

        /** Texts longer than 5120 characters are cut to that length. */
        @JvmStatic
        fun wrap(text: CharSequence?): CharSequence? =
            if (text != null && text.length > MAX_CHARSEQUENCE_LENGTH) text.subSequence(0, MAX_CHARSEQUENCE_LENGTH) else text
    }
}
