/*
 * Holds the settings of the keep-alive services' ongoing notification and builds that notification
 * on demand. The setters change the fields, and build creates the channel and the notification
 * from their current values. The Parcelable methods carry every field, the pending intent
 * included, through a Parcel.
 */
package com.dh.keeplive.entity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/** The foreground notification that the keep-alive services show while they run. */
public final class NotificationConfig implements Parcelable {
    /**
     * Channel id and name both default to the same string; setting a new id makes build create a
     * separate channel.
     */
    private String channelId = "keeplive";
    private String channelName = "keeplive";
    /**
     * Title and content default to empty text, not null.
     */
    private String title = "";
    private String content = "";
    private int smallIcon = android.R.drawable.stat_notify_sync;
    /** Not kept by ue_2's store: a pending intent lives only as long as the process. */
    private transient PendingIntent pendingIntent;

    public NotificationConfig() {
    }

    /** The id the keep-alive services show this notification under (KeepLiveJobService.NOTIFICATION_ID). */
    public int getServiceId() {
        // This is a literal, not a reference to KeepLiveJobService.NOTIFICATION_ID, so changing
        // one does not change the other.
        return 0x4b4c;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    /** Builds the notification, creating its channel first. */
    public Notification build(Context context) {
        // Creating a channel whose id already exists is allowed, so build can run on every service
        // start; low importance keeps the notification silent.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW));
        // Ongoing stops the user from swiping the notification away; with no pending intent set,
        // the content intent is null and tapping does nothing.
        return new Notification.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match createFromParcel exactly.
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(smallIcon);
        // The transient pending intent is still parceled here, and a null value is written as a
        // null entry.
        dest.writeParcelable(pendingIntent, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotificationConfig> CREATOR = new Creator<NotificationConfig>() {
        @Override
        public NotificationConfig createFromParcel(Parcel source) {
            // Starts from the defaults, then overwrites every field from the parcel.
            NotificationConfig config = new NotificationConfig();
            config.channelId = source.readString();
            config.channelName = source.readString();
            config.title = source.readString();
            config.content = source.readString();
            config.smallIcon = source.readInt();
            config.pendingIntent = source.readParcelable(PendingIntent.class.getClassLoader(), PendingIntent.class);
            return config;
        }

        @Override
        public NotificationConfig[] newArray(int size) {
            return new NotificationConfig[size];
        }
    };
}
