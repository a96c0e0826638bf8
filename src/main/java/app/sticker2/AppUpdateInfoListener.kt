package app.sticker2

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo

/**
 * Receives the Play update information at start. Its only action (AnalyticsSampler.h: when no
 * update is available, start the session recorder for one start in 200) belongs to the
 * session-recording SDK, which is not part of this build, so nothing is done here.
 */
object AppUpdateInfoListener : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
    }
}
