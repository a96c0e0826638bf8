package thug.life.photo.sticker.maker;

import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import com.velrelia.stickereditor.MainActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ThugLifeFBMessagingService extends FirebaseMessagingService {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "ThugLifeFBMessagingService";
    private static NotificationHelper mNotificationHelper;

    public static final String FIREBASE_EXTRA_DATA_CODE = "Code";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    private final void sendNotification(String title, String messageBody, Map<?, ?> data) {
        Intent intent = new Intent(this, MainActivity.class);

        if (data != null && data.containsKey("Code")) {
            intent.putExtra("Code", String.valueOf(data.get("Code")));
        }

        intent.addFlags(67108864);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 1073741824 | PendingIntent.FLAG_IMMUTABLE);
        mNotificationHelper = new NotificationHelper(this);
        NotificationCompat.Builder notificationBuilder = mNotificationHelper.getNotification1(title, messageBody);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(2);
        notificationBuilder = notificationBuilder.setAutoCancel(true).setSound(defaultSoundUri).setContentIntent(pendingIntent);

        NotificationHelper helper = mNotificationHelper;
        helper.notify(0, notificationBuilder);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

            String title = remoteMessage.getNotification().getTitle();
            String message = remoteMessage.getNotification().getBody();
            this.sendNotification(title, message, remoteMessage.getData());
        }
    }

    @Override
    public void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        Log.d(TAG, "Refreshed token: " + token);
    }

}
