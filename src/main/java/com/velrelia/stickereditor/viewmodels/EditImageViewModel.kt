/*
 * Holds the editor screen's state and starts its background work: loading the main image, and
 * checking for, saving and deleting the draft. Each of these runs as a task object launched in
 * viewModelScope and given this view model. Each MutableLiveData field has a matching read-only
 * LiveData property for observers. isOnline follows the network only while something observes it,
 * and onCleared empties imageCache.
 */
package com.velrelia.stickereditor.viewmodels

import android.app.Application
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.editor.coroutines.CheckDraftSaveTask
import app.editor.coroutines.DeleteDraftTask
import app.editor.coroutines.LoadMainImageTask
import app.editor.coroutines.SaveDraftCoroutine
import kotlinx.coroutines.launch
import com.google.mlkit.vision.face.Face
import drafts.DraftSave
import store.StickerSelectionStore
import app.repository.CurrencyTokenStore
import app.repository.DraftSaveRepository
import app.repository.DrawableAssetRepository
import app.editor.EditorState
import app.editor.ImageLoadHolder
import app.editor.OneShotEvent

class EditImageViewModel(
    currencyTokenRepository: CurrencyTokenStore,
    val drawableAssetRepository: DrawableAssetRepository,
    val draftSaveRepository: DraftSaveRepository,
    val imageCache: ImageLoadHolder,
    val stickerRepository: EditorState,
    app: Application
) : AndroidViewModel(app) {

    /**
     * Pairs the loaded bitmap with the postResult flag given to loadImage.
     */
    val bitmapResult = MutableLiveData<Pair<Bitmap?, Boolean>>()
    val bitmapResultLive: LiveData<Pair<Bitmap?, Boolean>> = bitmapResult

    /**
     * One placed sticker as saved in a draft: its resource name, position, scale, rotation and
     * place in the saved order.
     */
    data class Sticker(
        val resourceName: String,
        val x: Float,
        val y: Float,
        val scaleX: Float,
        val scaleY: Float,
        val rotation: Float,
        val orderPosition: Int
    )

    /* Draft Save and Load Engine */
    val stickerStatus = MutableLiveData<OneShotEvent<DraftSave>>()
    val stickerStatusLive: LiveData<OneShotEvent<DraftSave>> = stickerStatus

    /**
     * Passes stickerRepository's results straight through; this class never posts to it.
     */
    val editorState: LiveData<Face> = stickerRepository.results

    /* Draft Save and Load Engine */
    @JvmField var stickerSelectionStore: StickerSelectionStore? = null
    /**
     * saveDraft stores the draft under the image named here, so it is set before saving.
     */
    var selectedTag: String? = null
    val draftStatus = MutableLiveData<OneShotEvent<String>>()
    val draftStatusLive: LiveData<OneShotEvent<String>> = draftStatus

    /** Whether the device is online (remote stickers need it), while observed. */
    val isOnline: LiveData<Boolean> = object : LiveData<Boolean>() {
        private val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Network callbacks arrive off the main thread, hence postValue rather than setValue.
        private val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = postValue(true)
            override fun onLost(network: Network) = postValue(false)
        }

        // Seeds the current state before registering, so a new observer gets a value even if no
        // callback fires. A non-null activeNetwork means a default network exists, not that it
        // reaches the internet.
        override fun onActive() {
            postValue(connectivity.activeNetwork != null)
            connectivity.registerDefaultNetworkCallback(callback)
        }

        override fun onInactive() {
            // Runs when the last observer leaves; onActive registers the callback again for the
            // next one.
            connectivity.unregisterNetworkCallback(callback)
        }
    }

    /** Posts the saved draft, if there is one, to stickerStatus. */
    fun loadConfigAndInitEditor() {
        // Every task here is launched in viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch { CheckDraftSaveTask(this@EditImageViewModel).run() }
    }

    /** Saves the stickers as the draft of the image in selectedTag. */
    fun saveDraft(stickers: List<Sticker>) {
        viewModelScope.launch { SaveDraftCoroutine(stickers, this@EditImageViewModel).run() }
    }

    /** Loads the image at path and posts it, with postResult, to bitmapResult. */
    fun loadImage(path: String, postResult: Boolean) {
        viewModelScope.launch { LoadMainImageTask(this@EditImageViewModel, path, postResult).run() }
    }

    /** Forgets the draft: its image and its stickers. */
    fun clearDraft() {
        viewModelScope.launch { DeleteDraftTask(this@EditImageViewModel).run() }
    }

    override fun onCleared() {
        super.onCleared()
        // Empties imageCache so the loaded images are not kept after the view model is gone.
        imageCache.clear()
    }

}
