/*
 * Schedules LocalNotificationPostWorker through WorkManager, either once or periodically. The
 * reminder's title, text, delay and tag go to the worker as its input data.
 */
package notifications

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.velrelia.stickereditor.utils.local_notification.LocalNotificationPostWorker
import java.util.concurrent.TimeUnit

/**
 * A reminder: LocalNotificationPostWorker, tagged with [workTag], shows the notification
 * [delaySeconds] after it runs.
 */
class SimpleClassNotification(
    val context: Context,
    val title: String,
    val description: String,
    val delaySeconds: Long,
    val workTag: String
) {

    /**
     * This getter rebuilds the Data on each access from the constructor values. delaySeconds goes
     * in as a Long under time_interval_key.
     */
    private val inputData
        get() = workDataOf(
            "title_key" to title,
            "desc_key" to description,
            "time_interval_key" to delaySeconds,
            "work_tag" to workTag
        )

    fun schedule() {
        val request = OneTimeWorkRequest.Builder(LocalNotificationPostWorker::class.java)
            .setInputData(inputData)
            .addTag(workTag)
            .build()
        // enqueue adds a new request on each call, so two schedule calls give two reminders. The
        // shared tag lets them be found or cancelled together.
        WorkManager.getInstance(context).enqueue(request)
    }

    /** Posts the reminder again every [delaySeconds]. */
    fun schedulePeriodic() {
        // WorkManager clamps repeat intervals below its 15-minute minimum. For example, a
        // delaySeconds of 60 repeats every 15 minutes.
        val request = PeriodicWorkRequest.Builder(
            LocalNotificationPostWorker::class.java, delaySeconds, TimeUnit.SECONDS
        )
            .setInputData(inputData)
            .addTag(workTag)
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }
}
