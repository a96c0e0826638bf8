/*
 * WorkManager worker that, when run, enqueues a one-time LocalNotificationShowWorker request,
 * delayed by a number of seconds taken from its own input. The title, description and work tag
 * pass through unchanged, and the work tag also becomes the new request's tag.
 */
package com.velrelia.stickereditor.utils.local_notification

import android.content.Context
import android.util.Log
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit

class LocalNotificationPostWorker(val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    fun scheduleNotification() {
        val notificationTitle = inputData.getString("title_key")
        val notificationDesc = inputData.getString("desc_key")
        val notificationWorkTag = inputData.getString("work_tag")

        // Reads the raw map, so a missing key or a value stored as another type, such as an Int,
        // falls back to 5 seconds instead of throwing; a stored 30L gives a 30 second delay.
        val timeIntervalSec = inputData.keyValueMap["time_interval_key"] as? Long ?: 5L

        // A missing work_tag makes the !! below throw, which doWork turns into failure, so nothing
        // is enqueued.
        val postDelayedWorkRequest =
            OneTimeWorkRequest.Builder(LocalNotificationShowWorker::class.java)
                .setInitialDelay(timeIntervalSec, TimeUnit.SECONDS)
                .setInputData(
                    workDataOf(
                        "title_key" to notificationTitle,
                        "desc_key" to notificationDesc,
                        "work_tag" to notificationWorkTag
                    )
                )
                .addTag(notificationWorkTag!!)
                .build()

        WorkManager.getInstance(context)
            .enqueue(postDelayedWorkRequest)
    }

    override fun doWork(): Result {
        return try {
            scheduleNotification()
            Result.success()
        } catch (e: Exception) {
            Log.e(
                "LNPostWorker",
                "local notification post worker has failed: ${e.message}"
            )
            Result.failure()
        }
    }
}
