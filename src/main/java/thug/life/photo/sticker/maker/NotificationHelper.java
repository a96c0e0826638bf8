/*
 * Wraps a context to build and post notifications on one channel, whose id and name come from
 * string resources. The constructor creates that channel on Android 8 and later, so the channel
 * exists before any notification built here is posted. Creating a channel whose id already exists
 * does not add a second one.
 */
package thug.life.photo.sticker.maker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts the push-message notifications on the app's default channel, which it creates on Android 8
 * and later.
 */
public final class NotificationHelper extends ContextWrapper {
    private final NotificationManager manager;

    public NotificationHelper(Context context) {
        super(context);
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(
                    getString(R.string.default_notification_channel_id),
                    getString(R.string.default_notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * The big-text style lets a long body show in full when the notification is expanded, instead
     * of a single truncated line.
     */
    public NotificationCompat.Builder getNotification1(String title, String body) {
        return new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body));
    }

    public void notify(int id, NotificationCompat.Builder builder) {
        // Posting again with the same id replaces the earlier notification.
        manager.notify(id, builder.build());
    }
}
