package com.velrelia.stickereditor.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
}
