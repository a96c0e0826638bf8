package upload.job

import android.app.job.JobParameters
import app.core.ApiResult
import app.core.LogLevel
import app.core.Logger
import app.core.LoggerProvider
import app.core.SessionJobData
import kotlinx.coroutines.awaitAll
import app.core.toLogString
import com.cyvazo.android.job.worker.session.UploadSessionJob

/**
 * Waits for every upload call of one session, then reports the job as finished, with or without a
 * retry.
 */
suspend fun LoggerProvider.uploadJobCoroutine(
    jobService: UploadSessionJob,
    jobData: SessionJobData,
    params: JobParameters
) {
    try {

        val deferredResults = jobService.enqueueUploadCalls(this, jobData)
        val results = deferredResults.awaitAll()

        /**
         * The job needs to be rescheduled if any upload failed. One error is
         * enough to determine we should reschedule.
         */
        val reschedule = results.any {
            // Successes and permanent failures count as done. Only a non-permanent failure asks
            // for a retry.
            if (it is ApiResult.Failure) {
                // Reschedule only on non-permanent error
                !jobService.isPermanentError(it)
            } else {
                false
            }
        }

        jobService.jobFinished(params, reschedule)

    } catch (e: Exception) {

        Logger.log(16777216L, true, LogLevel.ERROR, "UploadSessionJob") {
            "startUpload(): failed with exception: $e, recordJobData = ${jobData.toLogString()}"
        }

        // When an exception is thrown, it is logged with the job data and the job is not
        // rescheduled.
        jobService.jobFinished(params, false)
    }
}
