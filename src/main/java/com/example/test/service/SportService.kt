/*
 * Foreground service that shows an ongoing notification for a sport session and refreshes its text
 * with distance and calories. onStartCommand reads the sport type, sets up the notification and
 * its channel, posts it through startForeground under id 223, and starts a one-second handler
 * message that re-arms itself. SportCallback updates go to updateNotification, which rebuilds the
 * title and text and re-posts under the same id, while onSummary stops the service. The lazily
 * created notification builder, notification manager and handler are shared by all these paths.
 */
package com.example.test.service

import handlers.ActivityHandler
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Message
import app.action.NotificationCompatBuilder
import app.config.AppConfig
import com.example.test.R
import com.example.test.ui.sport.activity.SportDetailActivity
import com.example.test.ui.sport.activity.SportDetailJLActivity
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import app.handler2.MessageHandler
import sport.SportDetailBean
import com.amap.api.maps.model.LatLng
import app.sport.SportCallback
import java.util.Locale

class SportService : Service(), MessageHandler, SportCallback {
    companion object {
        /**
         * Message code for the one-second tick; handleMessage sends it again, so the tick keeps
         * repeating.
         */
        const val DEFAULT_STATE: Int = 0
    }

    /**
     * Declared as Any?, so every use casts it back to ActivityHandler.
     */
    val handler: Any? by lazy { ActivityHandler(this) }
    val notificationBuilder: NotificationCompatBuilder by lazy {
        NotificationCompatBuilder(
            this
        )
    }
    val notificationManager: Any? by lazy {
        getSystemService(NotificationManager::class.java)
    }
    /**
     * Sport type taken from the start intent; it selects the notification title in
     * updateNotification.
     */
    var sportType: Int = 0

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            // A missing extra defaults to 5, which updateNotification shows as outdoor running; a
            // null intent leaves sportType unchanged.
            sportType = intent.getIntExtra("SPORT_TYPE", 5)
        }
        // notified = true only fills in the title and text without posting; the first post happens
        // through startForeground below.
        updateNotification(0.0, 0.0, true)
        notificationBuilder.notification.icon = R.mipmap.ic_launcher
        notificationBuilder.notification.`when` = System.currentTimeMillis()
        notificationBuilder.progress = 0
        notificationBuilder.configure(2, false)
        // On Android 8 and later the channel must exist before a notification is posted on it;
        // creating a channel with an existing id does not add a second one.
        val channel = NotificationChannel(
            "channel_id",
            getResources().getString(R.string.app_name),
            NotificationManager.IMPORTANCE_HIGH
        )
        (notificationManager as NotificationManager).createNotificationChannel(channel)
        notificationBuilder.channelId = "channel_id"
        val detailIntent: Intent?
        if (AppConfig.isActive) {
            detailIntent = Intent(this, SportDetailJLActivity::class.java)
        } else {
            detailIntent = Intent(this, SportDetailActivity::class.java)
        }
        val pendingIntent: PendingIntent =
            detailIntent?.let { PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE) }!!
        notificationBuilder.contentIntent = pendingIntent
        // Id 223 must match the one in updateNotification so later posts replace this notification
        // rather than adding another.
        startForeground(223, notificationBuilder.build())
        (handler as ActivityHandler).sendEmptyMessageDelayed(DEFAULT_STATE, 1000)
        // The base Service implementation supplies the restart mode that is returned.
        return super.onStartCommand(detailIntent, flags, startId)
    }

    fun updateNotification(dis: Double, cal: Double, notified: Boolean) {
        // Indoor running is the title for any sportType other than 5, 2, 14 or 7.
        var typeName = getString(R.string.str_tab_sport_running_indoor)
        when (sportType) {
            5 -> typeName = getString(R.string.str_tab_sport_running_outdoor)
            2 -> typeName = getString(R.string.str_tab_sport_biking)
            14 -> typeName = getString(R.string.str_tab_sport_climing)
            7 -> typeName = getString(R.string.str_tab_sport_walking)
        }

        val stringBuilder = StringBuilder()

        // The settings store is created on first use; the null check sits outside the lock, so the
        // lock only serialises the construction.
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        val user = UserSettingsStore.instance?.loggedUser

        // Without a logged user the text holds only the calorie part.
        user?.let {
            // meterUnit 0 shows dis / 1000 with two decimals and the km string, e.g. dis 2500.0
            // gives "2.50"; other units pass dis unscaled to kmToMiles.
            if (it.meterUnit == 0) {
                stringBuilder.append(
                    String.format(
                        Locale.ENGLISH,
                        "%.2f%s",
                        dis / 1000,
                        getString(R.string.str_km)
                    )
                )
            } else {
                stringBuilder.append(
                    String.format(
                        Locale.ENGLISH,
                        "%.2f%s",
                        AppUtils.kmToMiles(dis.toFloat()),
                        getString(R.string.str_mile)
                    )
                )
            }
        }

        // Calories follow two spaces, with two decimals and a KCAL suffix, e.g. 12.5 gives
        // "12.50KCAL".
        stringBuilder.append("  ").append(
            String.format(
                Locale.ENGLISH,
                "%.2f%s",
                cal,
                "KCAL"
            )
        )
        notificationBuilder.contentTitle = NotificationCompatBuilder.wrap(typeName)
        notificationBuilder.contentText = NotificationCompatBuilder.wrap(stringBuilder)
        // Posting happens only when notified is false, i.e. from onSportUpdate, and id 223
        // replaces the foreground notification's content.
        if (!notified) {
            (notificationManager as NotificationManager).notify(
                223,
                notificationBuilder.build()
            )
        }
    }

    /**
     * The message content is not read; each handled message schedules the next one a second later.
     */
    override fun handleMessage(message: Message) {
        (handler as ActivityHandler).sendEmptyMessageDelayed(DEFAULT_STATE, 1000)
    }

    override fun onTimeLimit() {
        TODO("Not yet implemented")
    }

    override fun onPauseChanged(paused: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onAccuracy(state: Int) {
    }

    override fun onPath(list: List<LatLng>) {
    }

    override fun onSummary(detail: SportDetailBean) {
        // A summary ends the session: the service stops itself, and its foreground notification
        // goes away with it.
        stopSelf()
    }

    override fun onSportUpdate(
        timestamp: Long,
        cal: Double,
        dis: Double,
        period: Long,
        extra: Long
    ) {
        // Live updates pass notified = false so the notification is re-posted with the new
        // distance and calories.
        updateNotification(dis, cal, false)
    }

}
