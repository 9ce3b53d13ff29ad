/*
 * Gets the system notification service and, on Android O and later, registers the channel that
 * notifications built here are posted to, then wraps Notification.Builder in a chained builder.
 * The channel id used by getNotificationManager and by NotificationBuilder must match, so the
 * manager should be obtained through getNotificationManager before a built notification is posted.
 * Setters only forward to the wrapped builder, except that the two custom content view setters do
 * nothing below Android N.
 */
package com.tencent.klevin.download.apkdownloader.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

/**
 * @description: 通知栏辅助类
 */
public class NotificationHelper {

    /**
     * Returns null when the context is null or the service lookup yields null; otherwise the
     * channel is registered again on every call before the manager is returned.
     */
    public static NotificationManager getNotificationManager(Context context) {
        if (context != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("klevinAdCH",
                            "klevinAdCH", NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.enableLights(false);
                    notificationChannel.enableVibration(false);
                    // Low importance, no lights, no vibration and a null sound are set on the
                    // channel, which on O and later decides alerting for its notifications
                    // regardless of the builder's setSound or setVibrate.
                    notificationChannel.setVibrationPattern(new long[]{0});
                    notificationChannel.setSound(null, null);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                return notificationManager;
            }

        }
        return null;
    }

    public static class NotificationBuilder {
        private Notification.Builder builder;

        public NotificationBuilder(Context context) {
            builder = new Notification.Builder(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Without this id, notifications built on O and later would have no channel to be
                // posted to.
                builder.setChannelId("klevinAdCH");
            }
        }

        public NotificationBuilder setContent(RemoteViews contentView) {
            builder.setContent(contentView);
            return this;
        }

        public NotificationBuilder setBigContent(RemoteViews contentView) {
            // Below Android N this is silently skipped, so a layout that must show on older
            // versions also needs setContent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                builder.setCustomBigContentView(contentView);
            return this;
        }

        public NotificationBuilder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public NotificationBuilder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public NotificationBuilder setCustomContent(RemoteViews contentView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                builder.setCustomContentView(contentView);
            return this;
        }

        public NotificationBuilder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public NotificationBuilder setOngoing(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public NotificationBuilder setDefaults(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        public NotificationBuilder setPriority(int pri) {
            builder.setPriority(pri);
            return this;
        }

        public NotificationBuilder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        public NotificationBuilder setVibrate(long[] pattern) {
            builder.setVibrate(pattern);
            return this;
        }

        /**
         * If build() throws, the older getNotification() is tried on the same builder; an
         * exception from that fallback reaches the caller.
         */
        public Notification build() {
            try {
                return builder.build();
            } catch (Throwable e) {
                // use deprecated build function
                return builder.getNotification();
            }
        }
    }

}
