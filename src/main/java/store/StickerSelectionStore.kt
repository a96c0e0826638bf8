package store

import android.app.Application

/**
 * The sticker picked in a sticker sheet, kept per view model; each view model gets its own store.
 */
class StickerSelectionStore(val application: Application)
