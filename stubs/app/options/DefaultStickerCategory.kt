/*
 * Stand-in for the photo-editor SDK's default sticker category: the personal category, empty at
 * the start, that UiConfigSticker.addCustomSticker fills with the stickers the user adds.
 */
package app.options

import thug.life.photo.sticker.maker.R

@Suppress("FunctionName")
fun DefaultStickerCategory(): StickerCategory =
    StickerCategory("imgly_sticker_category_personal", R.string.pesdk_sticker_category_name_custom, null, emptyList())
