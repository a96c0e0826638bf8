/*
 * Starts a Play Core query for in-app update information and returns the pending task at once,
 * without waiting for it.
 */
package app.sticker2

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.velrelia.stickereditor.MyApplication
import com.google.android.gms.tasks.TaskExecutors

class CheckUpdatesCoroutine(val application: MyApplication) {

    fun invokeSuspend(): Any {
        val update = AppUpdateManagerFactory.create(application.applicationContext)

        val appUpdateInfo = update.appUpdateInfo

        // AppUpdateInfoListener runs on the main thread, and only when the query succeeds.
        appUpdateInfo.addOnSuccessListener(
            TaskExecutors.MAIN_THREAD,
            AppUpdateInfoListener,
        )

        return appUpdateInfo
    }
}
