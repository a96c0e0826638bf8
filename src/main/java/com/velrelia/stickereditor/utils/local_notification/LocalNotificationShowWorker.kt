/*
 * Posts a local notification when WorkManager runs this worker, using the title, description and
 * work tag from its input data. doWork derives a notification id from the clock, and
 * buildNotification makes a notification whose tap opens MainActivity with draft extras.
 * showNotification then creates the channel on Android 8 and later and posts the notification. Any
 * exception is logged and ends the work as failed.
 */
package com.velrelia.stickereditor.utils.local_notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.velrelia.stickereditor.MainActivity
import thug.life.photo.sticker.maker.R

class LocalNotificationShowWorker(val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    fun buildNotification(
        context: Context,
        title: String?,
        description: String?,
        workTag: String?,
        notificationId: Int
    ): Notification {
        val intent = Intent(context, MainActivity::class.java).apply {
            // Marks the launch as coming from a draft notification and carries the work tag along.
            putExtra("is_draft_notification", true)
            putExtra("work_tag", workTag)
            // If MainActivity is already in the task, the activities above it are closed instead
            // of a new copy being stacked on top.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // Android 12 and later require a mutability flag, so IMMUTABLE is added there; ONE_SHOT
        // lets the intent be sent only once.
        val pendingIntentFlags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
            else PendingIntent.FLAG_ONE_SHOT

        // The request code is the notification id, so each notification gets its own
        // PendingIntent; otherwise an equal intent could reuse an earlier one with its old extras.
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            intent,
            pendingIntentFlags
        )

        val notificationChannelId =
            context.getString(R.string.default_notification_channel_id)
        val notificationSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(context, notificationChannelId)

        with(notificationBuilder) {
            setSmallIcon(R.drawable.ic_notification)
            setDefaults(Notification.DEFAULT_LIGHTS or Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            priority = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NotificationManager.IMPORTANCE_MAX
            else NotificationCompat.PRIORITY_MAX
            setVibrate(longArrayOf(0L))
            setSound(notificationSoundUri)
            setAutoCancel(true)
            setColorized(true)
            // Falls back to the app name when no title was passed.
            setContentTitle(title ?: context.getString(R.string.app_name))
            setContentText(description ?: "")
            setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(description)
            )
            setContentIntent(pendingIntent)
        }

        return notificationBuilder.build()
    }

    fun showNotification(context: Context, notification: Notification, notificationId: Int) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannelId =
            context.getString(R.string.default_notification_channel_id)
        val notificationChannelName =
            context.getString(R.string.default_notification_channel_name)

        // Channels exist only on Android 8 and later; creating one whose id already exists adds no
        // duplicate, so this can run before every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                notificationChannelId,
                notificationChannelName,
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                setShowBadge(true)
                lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            }

            notificationManager.createNotificationChannel(channel)
        }

        // Posting with an id that is already showing replaces that notification.
        notificationManager.notify(notificationId, notification)
    }

    override fun doWork(): Result {
        return try {
            // Truncating epoch milliseconds to Int keeps only the low 32 bits, so the id can be
            // negative. Two runs in the same millisecond share an id, and the later one replaces
            // the earlier.
            val notificationId = System.currentTimeMillis().toInt()
            val notificationTitle = inputData.getString("title_key")
            val notificationDesc = inputData.getString("desc_key")
            val notificationWorkTag = inputData.getString("work_tag")
            val notification = buildNotification(
                context,
                notificationTitle,
                notificationDesc,
                notificationWorkTag,
                notificationId
            )
            showNotification(context, notification, notificationId)
            Result.success()
        } catch (e: Exception) {
            Log.e(
                "LNShowWorker",
                "local notification show worker has failed: ${e.message}"
            )
            Result.failure()
        }
    }
}
