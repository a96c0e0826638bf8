/*
 * Loads one sticker's hi-res image through StickerLoader and reports the outcome as a one-shot
 * ViewState on the supplied LiveData. A non-null result gives Content; otherwise an exception is
 * logged and Error is posted. Because value is set directly, run must run on the main thread.
 */
package app.editor.coroutines

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.editor.OneShotEvent
import app.sticker.filters.ErrorLogger
import app.sticker2.StickerLoader
import app.sticker2.ViewState
import com.velrelia.stickereditor.viewmodels.StickerBSViewModel

class LoadHiResStickerCoroutine(
    private val viewModel: StickerBSViewModel,
    private val stickerId: String,
    private val skipCache: Boolean,
    private val liveData: MutableLiveData<OneShotEvent<app.sticker2.ViewState>>
) {
    suspend fun run() {
        val app = viewModel.getApplication<Application>()
        val result = StickerLoader.loadHiResSticker(
            app, stickerId, if (skipCache) StickerLoader.CacheMode.SKIP_CACHE else StickerLoader.CacheMode.NONE)
        if (result != null) {
            Log.d("StickerBSViewModel", "loadHiResSticker() called success with: item = [${stickerId}]")
            liveData.value = OneShotEvent(ViewState.Content)
        } else {
            // The failure is only logged, never thrown, so callers learn of it solely through the
            // Error state.
            ErrorLogger.log(Exception("Error: Can not load [${stickerId}] sticker"))
            liveData.value = OneShotEvent(ViewState.Error)
        }
    }
}
