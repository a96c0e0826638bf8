/*
 * Suspending call that runs MyApplication.checkUpdatesAndStartRecording for the held application
 * and returns its result.
 */
package app.sticker2

import com.velrelia.stickereditor.MyApplication

class CheckUpdatesContinuation(val application: MyApplication) {

    suspend fun invokeSuspend(): Any? = MyApplication.checkUpdatesAndStartRecording(application)
}
