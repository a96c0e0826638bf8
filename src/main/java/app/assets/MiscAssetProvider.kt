/*
 * Two factory functions each build a new StickerCategory on every call from fixed data: a category
 * id, a string resource for its name, a preview icon and an ordered list of StickerDescriptor
 * entries. Each entry pairs an id string with an ImageSource made from the drawable of the same
 * name, so the id and the R.drawable reference have to be changed together. The list order is the
 * order in which the stickers are handed over, not a numeric order: the badges run 01, 04, 12, 06
 * and so on. Nothing is cached or shared between calls, so every caller gets its own lists.
 */
package app.assets

import app.options.StickerCategory
import app.options.StickerDescriptor
import ly.img.android.pesdk.backend.decoder.ImageSource
import thug.life.photo.sticker.maker.R

/**
 * The editor's built-in sticker categories: "misc", the shape stickers (badges, arrows, sprays),
 * and the emoticons, each holding the image stickers the asset setup registers, in its order.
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

    /**
     * Returns the emoticons category with 58 stickers. Its preview icon is the grin drawable,
     * which is also the first entry. A new emoticon needs both a StickerDescriptor line here and a
     * matching drawable resource, because a missing R.drawable field fails at compile time.
     * Nothing here checks the ids for duplicates.
     */
    @JvmStatic
    fun emoticonsCategory(): StickerCategory = StickerCategory(
        "imgly_sticker_category_emoticons",
        R.string.pesdk_sticker_category_name_emoticons,
        ImageSource.create(R.drawable.imgly_sticker_emoticons_grin),
        listOf(
            StickerDescriptor("imgly_sticker_emoticons_grin", ImageSource.create(R.drawable.imgly_sticker_emoticons_grin)),
            StickerDescriptor("imgly_sticker_emoticons_laugh", ImageSource.create(R.drawable.imgly_sticker_emoticons_laugh)),
            StickerDescriptor("imgly_sticker_emoticons_smile", ImageSource.create(R.drawable.imgly_sticker_emoticons_smile)),
            StickerDescriptor("imgly_sticker_emoticons_wink", ImageSource.create(R.drawable.imgly_sticker_emoticons_wink)),
            StickerDescriptor("imgly_sticker_emoticons_tongue_out_wink", ImageSource.create(R.drawable.imgly_sticker_emoticons_tongue_out_wink)),
            StickerDescriptor("imgly_sticker_emoticons_angel", ImageSource.create(R.drawable.imgly_sticker_emoticons_angel)),
            StickerDescriptor("imgly_sticker_emoticons_kisses", ImageSource.create(R.drawable.imgly_sticker_emoticons_kisses)),
            StickerDescriptor("imgly_sticker_emoticons_loving", ImageSource.create(R.drawable.imgly_sticker_emoticons_loving)),
            StickerDescriptor("imgly_sticker_emoticons_kiss", ImageSource.create(R.drawable.imgly_sticker_emoticons_kiss)),
            StickerDescriptor("imgly_sticker_emoticons_wave", ImageSource.create(R.drawable.imgly_sticker_emoticons_wave)),
            StickerDescriptor("imgly_sticker_emoticons_nerd", ImageSource.create(R.drawable.imgly_sticker_emoticons_nerd)),
            StickerDescriptor("imgly_sticker_emoticons_cool", ImageSource.create(R.drawable.imgly_sticker_emoticons_cool)),
            StickerDescriptor("imgly_sticker_emoticons_blush", ImageSource.create(R.drawable.imgly_sticker_emoticons_blush)),
            StickerDescriptor("imgly_sticker_emoticons_duckface", ImageSource.create(R.drawable.imgly_sticker_emoticons_duckface)),
            StickerDescriptor("imgly_sticker_emoticons_furious", ImageSource.create(R.drawable.imgly_sticker_emoticons_furious)),
            StickerDescriptor("imgly_sticker_emoticons_angry", ImageSource.create(R.drawable.imgly_sticker_emoticons_angry)),
            StickerDescriptor("imgly_sticker_emoticons_steaming_furious", ImageSource.create(R.drawable.imgly_sticker_emoticons_steaming_furious)),
            StickerDescriptor("imgly_sticker_emoticons_sad", ImageSource.create(R.drawable.imgly_sticker_emoticons_sad)),
            StickerDescriptor("imgly_sticker_emoticons_anxious", ImageSource.create(R.drawable.imgly_sticker_emoticons_anxious)),
            StickerDescriptor("imgly_sticker_emoticons_cry", ImageSource.create(R.drawable.imgly_sticker_emoticons_cry)),
            StickerDescriptor("imgly_sticker_emoticons_sobbing", ImageSource.create(R.drawable.imgly_sticker_emoticons_sobbing)),
            StickerDescriptor("imgly_sticker_emoticons_loud_cry", ImageSource.create(R.drawable.imgly_sticker_emoticons_loud_cry)),
            StickerDescriptor("imgly_sticker_emoticons_wide_grin", ImageSource.create(R.drawable.imgly_sticker_emoticons_wide_grin)),
            StickerDescriptor("imgly_sticker_emoticons_impatient", ImageSource.create(R.drawable.imgly_sticker_emoticons_impatient)),
            StickerDescriptor("imgly_sticker_emoticons_tired", ImageSource.create(R.drawable.imgly_sticker_emoticons_tired)),
            StickerDescriptor("imgly_sticker_emoticons_asleep", ImageSource.create(R.drawable.imgly_sticker_emoticons_asleep)),
            StickerDescriptor("imgly_sticker_emoticons_sleepy", ImageSource.create(R.drawable.imgly_sticker_emoticons_sleepy)),
            StickerDescriptor("imgly_sticker_emoticons_deceased", ImageSource.create(R.drawable.imgly_sticker_emoticons_deceased)),
            StickerDescriptor("imgly_sticker_emoticons_attention", ImageSource.create(R.drawable.imgly_sticker_emoticons_attention)),
            StickerDescriptor("imgly_sticker_emoticons_question", ImageSource.create(R.drawable.imgly_sticker_emoticons_question)),
            StickerDescriptor("imgly_sticker_emoticons_not_speaking_to_you", ImageSource.create(R.drawable.imgly_sticker_emoticons_not_speaking_to_you)),
            StickerDescriptor("imgly_sticker_emoticons_sick", ImageSource.create(R.drawable.imgly_sticker_emoticons_sick)),
            StickerDescriptor("imgly_sticker_emoticons_pumpkin", ImageSource.create(R.drawable.imgly_sticker_emoticons_pumpkin)),
            StickerDescriptor("imgly_sticker_emoticons_boxer", ImageSource.create(R.drawable.imgly_sticker_emoticons_boxer)),
            StickerDescriptor("imgly_sticker_emoticons_idea", ImageSource.create(R.drawable.imgly_sticker_emoticons_idea)),
            StickerDescriptor("imgly_sticker_emoticons_smoking", ImageSource.create(R.drawable.imgly_sticker_emoticons_smoking)),
            StickerDescriptor("imgly_sticker_emoticons_beer", ImageSource.create(R.drawable.imgly_sticker_emoticons_beer)),
            StickerDescriptor("imgly_sticker_emoticons_skateboard", ImageSource.create(R.drawable.imgly_sticker_emoticons_skateboard)),
            StickerDescriptor("imgly_sticker_emoticons_guitar", ImageSource.create(R.drawable.imgly_sticker_emoticons_guitar)),
            StickerDescriptor("imgly_sticker_emoticons_music", ImageSource.create(R.drawable.imgly_sticker_emoticons_music)),
            StickerDescriptor("imgly_sticker_emoticons_sunbathing", ImageSource.create(R.drawable.imgly_sticker_emoticons_sunbathing)),
            StickerDescriptor("imgly_sticker_emoticons_hippie", ImageSource.create(R.drawable.imgly_sticker_emoticons_hippie)),
            StickerDescriptor("imgly_sticker_emoticons_humourous", ImageSource.create(R.drawable.imgly_sticker_emoticons_humourous)),
            StickerDescriptor("imgly_sticker_emoticons_hitman", ImageSource.create(R.drawable.imgly_sticker_emoticons_hitman)),
            StickerDescriptor("imgly_sticker_emoticons_harry_potter", ImageSource.create(R.drawable.imgly_sticker_emoticons_harry_potter)),
            StickerDescriptor("imgly_sticker_emoticons_business", ImageSource.create(R.drawable.imgly_sticker_emoticons_business)),
            StickerDescriptor("imgly_sticker_emoticons_batman", ImageSource.create(R.drawable.imgly_sticker_emoticons_batman)),
            StickerDescriptor("imgly_sticker_emoticons_skull", ImageSource.create(R.drawable.imgly_sticker_emoticons_skull)),
            StickerDescriptor("imgly_sticker_emoticons_ninja", ImageSource.create(R.drawable.imgly_sticker_emoticons_ninja)),
            StickerDescriptor("imgly_sticker_emoticons_masked", ImageSource.create(R.drawable.imgly_sticker_emoticons_masked)),
            StickerDescriptor("imgly_sticker_emoticons_alien", ImageSource.create(R.drawable.imgly_sticker_emoticons_alien)),
            StickerDescriptor("imgly_sticker_emoticons_wrestler", ImageSource.create(R.drawable.imgly_sticker_emoticons_wrestler)),
            StickerDescriptor("imgly_sticker_emoticons_devil", ImageSource.create(R.drawable.imgly_sticker_emoticons_devil)),
            StickerDescriptor("imgly_sticker_emoticons_star", ImageSource.create(R.drawable.imgly_sticker_emoticons_star)),
            StickerDescriptor("imgly_sticker_emoticons_baby_chicken", ImageSource.create(R.drawable.imgly_sticker_emoticons_baby_chicken)),
            StickerDescriptor("imgly_sticker_emoticons_rabbit", ImageSource.create(R.drawable.imgly_sticker_emoticons_rabbit)),
            StickerDescriptor("imgly_sticker_emoticons_pig", ImageSource.create(R.drawable.imgly_sticker_emoticons_pig)),
            StickerDescriptor("imgly_sticker_emoticons_chicken", ImageSource.create(R.drawable.imgly_sticker_emoticons_chicken))
        )
    )
}
