package app.sticker

import android.os.Parcelable

/**
 * [Parcelable] wrapper for an emoji or sticker category.
 */
sealed interface StickerItem : Parcelable
