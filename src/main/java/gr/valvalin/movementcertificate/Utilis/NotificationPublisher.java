/*
 * Posts a notification each time this receiver gets a broadcast. The broadcast's "title" extra
 * becomes the notification title, and its "shareTheApp" flag is passed on to SplashScreen, which
 * opens when the notification is tapped. On API 26 and later a notification channel is created
 * before posting. Every post uses id 0.
 */
package gr.valvalin.movementcertificate.Utilis;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import gr.valvalin.movementcertificate.SplashScreen;

public class NotificationPublisher extends BroadcastReceiver {
    public static String notificationIdKey = "notification-id";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent launchIntent = new Intent(context, SplashScreen.class);
        // A broadcast without the extra passes false.
        launchIntent.putExtra("shareTheApp", intent.getBooleanExtra("shareTheApp", false));
        // Request code 0 is shared by every broadcast, so FLAG_UPDATE_CURRENT gives an earlier
        // notification's PendingIntent this broadcast's extras; the intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // Null when the broadcast carries no title.
        String title = intent.getStringExtra("title");
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(title);
        builder.setSmallIcon(2131165353);
        builder.setLights(Color.GREEN, 3000, 3000);
        builder.setVibrate(new long[]{1000, 1000});
        builder.setContentIntent(pendingIntent);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        // Auto-cancel removes the notification once tapped.
        builder.setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 a notification needs a channel; creating a channel with the same id
            // again does not add a second one.
            builder.setChannelId("movementcertificate");
            NotificationChannel channel = new NotificationChannel("movementcertificate", "Αίτηση Κίνησης", NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        if (notificationManager != null) {
            // Fixed id 0 makes each new notification replace the previous one instead of stacking.
            notificationManager.notify(0, builder.build());
        }

    }
}
