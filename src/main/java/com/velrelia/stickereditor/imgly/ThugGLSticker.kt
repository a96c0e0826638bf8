package com.velrelia.stickereditor.imgly

import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import sticker.StickerLayerRenderer

/**
 * The layer of a sticker the app placed on the face: drawn like any image sticker.
 */
class ThugGLSticker(stateHandler: StateHandler, settings: ThugImageStickerLayerSetting) :
    StickerLayerRenderer(stateHandler, settings)
