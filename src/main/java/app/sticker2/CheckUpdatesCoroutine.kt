package app.sticker2

import androidx.lifecycle.l0_2
import com.velrelia.stickereditor.MyApplication
import tasks.TaskExecutors

class CheckUpdatesCoroutine(val application: MyApplication) {

    /**
     * The success listener runs on the main thread; the task is returned so callers can attach
     * more listeners.
     */
    fun invokeSuspend(): Any {
        val update = l0_2.e(application.applicationContext)

        val appUpdateInfo = update.appUpdateInfo

        appUpdateInfo.addOnSuccessListener(
            TaskExecutors.MAIN_THREAD,
            AppUpdateInfoListener.INSTANCE,
        )

        return appUpdateInfo
    }
}
