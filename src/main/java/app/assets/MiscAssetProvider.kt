package app.assets

import app.options.StickerCategory
import app.options.StickerDescriptor
import ly.img.android.pesdk.backend.decoder.ImageSource
import thug.life.photo.sticker.maker.R

/**
 * The editor's "misc" sticker category: the shape stickers (badges, arrows, sprays) that the asset
 * setup registers as image stickers, in the same order.
 */
object MiscAssetProvider {

    @JvmStatic
    fun stickerCategory(): StickerCategory = StickerCategory(
        "imgly_sticker_category_shapes",
        R.string.pesdk_sticker_category_name_shapes,
        ImageSource.create(R.drawable.imgly_sticker_shapes_badge_01),
        listOf(
            StickerDescriptor("imgly_sticker_shapes_badge_01", ImageSource.create(R.drawable.imgly_sticker_shapes_badge_01)),
            StickerDescriptor("imgly_sticker_shapes_badge_04", ImageSource.create(R.drawable.imgly_sticker_shapes_badge_04)),
            StickerDescriptor("imgly_sticker_shapes_badge_12", ImageSource.create(R.drawable.imgly_sticker_shapes_badge_12)),
            StickerDescriptor("imgly_sticker_shapes_badge_06", ImageSource.create(R.drawable.imgly_sticker_shapes_badge_06)),
            StickerDescriptor("imgly_sticker_shapes_badge_13", ImageSource.create(R.drawable.imgly_sticker_shapes_badge_13)),
            StickerDescriptor("imgly_sticker_shapes_badge_36", ImageSource.create(R.drawable.imgly_sticker_shapes_badge_36)),
            StickerDescriptor("imgly_sticker_shapes_badge_08", ImageSource.create(R.drawable.imgly_sticker_shapes_badge_08)),
            StickerDescriptor("imgly_sticker_shapes_badge_11", ImageSource.create(R.drawable.imgly_sticker_shapes_badge_11)),
            StickerDescriptor("imgly_sticker_shapes_badge_35", ImageSource.create(R.drawable.imgly_sticker_shapes_badge_35)),
            StickerDescriptor("imgly_sticker_shapes_badge_28", ImageSource.create(R.drawable.imgly_sticker_shapes_badge_28)),
            StickerDescriptor("imgly_sticker_shapes_badge_32", ImageSource.create(R.drawable.imgly_sticker_shapes_badge_32)),
            StickerDescriptor("imgly_sticker_shapes_badge_15", ImageSource.create(R.drawable.imgly_sticker_shapes_badge_15)),
            StickerDescriptor("imgly_sticker_shapes_badge_20", ImageSource.create(R.drawable.imgly_sticker_shapes_badge_20)),
            StickerDescriptor("imgly_sticker_shapes_badge_18", ImageSource.create(R.drawable.imgly_sticker_shapes_badge_18)),
            StickerDescriptor("imgly_sticker_shapes_badge_19", ImageSource.create(R.drawable.imgly_sticker_shapes_badge_19)),
            StickerDescriptor("imgly_sticker_shapes_arrow_02", ImageSource.create(R.drawable.imgly_sticker_shapes_arrow_02)),
            StickerDescriptor("imgly_sticker_shapes_arrow_03", ImageSource.create(R.drawable.imgly_sticker_shapes_arrow_03)),
            StickerDescriptor("imgly_sticker_shapes_spray_01", ImageSource.create(R.drawable.imgly_sticker_shapes_spray_01)),
            StickerDescriptor("imgly_sticker_shapes_spray_04", ImageSource.create(R.drawable.imgly_sticker_shapes_spray_04)),
            StickerDescriptor("imgly_sticker_shapes_spray_03", ImageSource.create(R.drawable.imgly_sticker_shapes_spray_03))
        )
    )
}
