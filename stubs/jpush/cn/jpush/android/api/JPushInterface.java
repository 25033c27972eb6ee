/*
 * Stand-in for the JPush Android client's JPushInterface (cn.jpush.android), which no registry
 * serves: addLocalNotification schedules a real local notification with Android's AlarmManager
 * (removeLocalNotification cancels it); at the broadcast time the receiver below posts it with the
 * NotificationManager.
 */
package cn.jpush.android.api;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.data.JPushLocalNotification;

public class JPushInterface {

    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void addLocalNotification(Context context, JPushLocalNotification n) {
        Intent intent = new Intent(context, LocalNotificationReceiver.class)
                .putExtra("id", (int) n.notificationId)
                .putExtra("title", n.title)
                .putExtra("content", n.content)
                .putExtra(EXTRA_EXTRA, n.extras);
        PendingIntent pending = PendingIntent.getBroadcast(context, (int) n.notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC_WAKEUP, n.broadcastTime, pending);
    }

    /** Cancels the local notification scheduled under the id. */
    public static void removeLocalNotification(Context context, long notificationId) {
        PendingIntent pending = PendingIntent.getBroadcast(context, (int) notificationId,
                new Intent(context, LocalNotificationReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pending);
    }

    /** Posts the notification when its time comes. */
    public static class LocalNotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel("jpush", "jpush", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, "jpush");
            } else {
                builder = new Notification.Builder(context);
            }
            // The small icon is always the app's and builderId is never read, while JPush takes
            // the notification style from the builder registered under that id.
            builder.setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(intent.getStringExtra("title"))
                    .setContentText(intent.getStringExtra("content"));
            manager.notify(intent.getIntExtra("id", 0), builder.build());
        }
    }
}
