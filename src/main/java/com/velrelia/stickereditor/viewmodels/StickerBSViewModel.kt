package com.velrelia.stickereditor.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.editor.coroutines.GetAllStickersCoroutine
import app.editor.coroutines.LoadHiResStickerCoroutine
import app.sticker2.ViewState
import kotlinx.coroutines.launch
import store.StickerSelectionStore
import app.repository.DrawableAssetRepository
import app.sticker2.StickerResource
import app.editor.OneShotEvent

class StickerBSViewModel(
    val drawableAssetRepository: DrawableAssetRepository,
    app: Application,
) : AndroidViewModel(app) {
    /**
     * Starts null and is set from outside.
     */
    @JvmField var stickerSelectionStore: StickerSelectionStore? = null

    /**
     * Posted here; observers read the same value through stickersStateLive.
     */
    val stickersState = MutableLiveData<OneShotEvent<List<StickerResource>>>()
    val stickersStateLive: LiveData<OneShotEvent<List<StickerResource>>> = stickersState

    /** A sticker picked in the sheet, by name. */
    val stickerEvents = MutableLiveData<OneShotEvent<String>>()

    /** Looks the stickers up in the sticker database and posts them, with their cache state, to stickersState. */
    fun loadStickers(ids: Array<String>) {
        viewModelScope.launch { GetAllStickersCoroutine(this, this@StickerBSViewModel, ids).run() }
    }

    /** Downloads the sticker's high resolution image; the result is Content, or Error when it failed. */
    fun loadHiResSticker(stickerId: String, skipCache: Boolean): LiveData<OneShotEvent<ViewState>> {
        val result = MutableLiveData<OneShotEvent<ViewState>>()
        viewModelScope.launch { LoadHiResStickerCoroutine(this@StickerBSViewModel, stickerId, skipCache, result).run() }
        return result
    }
}
