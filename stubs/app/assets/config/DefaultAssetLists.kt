/*
 * Stand-in for the photo-editor SDK's default option lists (the R8-merged factories the first
 * commit calls as android.support.v4.media.b_2 / c_2): the filter, font, frame and overlay lists
 * the tools offer, one item per asset that AssetConfigurator registers, in its order, the "none"
 * item first. Names are made from the asset ids.
 */
package app.assets.config

import app.assets.filters.*
import app.assets.items.FrameAsset
import app.assets.items.OverlayAsset
import app.assets.stickers.BaseFilter
import app.options.AbstractOption
import app.options.FilterOption
import app.options.FontOption
import app.options.OverlayOption
import app.util.list.KeyedItemList
import filters.GrainLut
import ly.img.android.pesdk.backend.decoder.ImageSource
import options.MenuActions
import thug.life.photo.sticker.maker.R

object DefaultAssetLists {
    /** "imgly_lut_blue_shadows" gives "Blue Shadows". */
    private fun title(id: String): String =
        id.split('_').drop(2).joinToString(" ") { it.replaceFirstChar(Char::uppercaseChar) }

    /** The filter list (b_2.g()). */
    @JvmStatic
    fun filters(): KeyedItemList<AbstractOption> = KeyedItemList<AbstractOption>().apply {
        val all = listOf(
            BaseFilter.NONE,
            BreezyDuotone(), ClashDuotone(), DeepBlueDuotone(), DesertDuotone(), FrogDuotone(),
            PeachDuotone(), PlumDuotone(), SunsetDuotone(), Ad1920Lut(), AncientLut(), BleachedLut(),
            BleachedBlueLut(), BluesLut(), BlueShadowsLut(), BreezeLut(), BwLut(), CelsiusLut(),
            ChestLut(), ClassicLut(), ColorfulLut(), CoolLut(), CottonCandyLut(), CreamyLut(),
            EightiesLut(), ElderLut(), EveningLut(), FallLut(), FixieLut(), FoodLut(), FridgeLut(),
            FrontLut(), ClamLut(), GobblinLut(), HighCarbLut(), HighContrastLut(), SoftLut(), SteelLut(),
            K1Lut(), SummerLut(), K2Lut(), KdynamicLut(), K6Lut(), SunsetLut(), TenderLut(), KeenLut(),
            TexasLut(), LeninLut(), TwilightLut(), LithoLut(), WinterLut(), Lomo100Lut(), LomoLut(),
            X400Lut(), LucidLut(), MellowLut(), NeatLut(), NoGreenLut(), OrchidLut(), PaleLut(),
            PitchedLut(), PlateLut(), Pola669Lut(), PolasxLut(), Pro400Lut(), QuoziLut(), SepiaHighLut(),
            SettledLut(), SeventiesLut(), GrainLut(),
        )
        for (filter in all) add(FilterOption(filter.assetId, title(filter.assetId)))
    }

    /** The font list of the text tool (c_2.e()). */
    @JvmStatic
    fun fonts(): KeyedItemList<AbstractOption> = KeyedItemList<AbstractOption>().apply {
        val names = listOf(
            "aleo_bold", "ostrich_sans_black", "amaticsc", "sancreek", "kumar_one_outline",
            "fira_sans_regular", "nixie_one", "lobster", "molle", "ostrich_sans_bold", "oswald_semi_bold",
            "codystar", "poppins", "trash_hand", "imgly_font_archivo_black", "carter_one", "krona_one",
            "monoton", "notable", "palanquin_dark_semi_bold", "stint_ultra_expanded", "yeseva_one",
            "vt323", "bernier_regular", "cheque_regular", "gagalin_regular", "hagin_caps_thin",
            "nexa_script", "perfograma", "abril_fatface_regular", "amberlight", "handycheera_regular",
            "hello_sunshine", "hello_sunshine_italic", "hello_sunshine_marker", "montserrat_light",
            "ostrich_sans_heavy", "roboto_black", "roboto_light", "petit_formal_script", "rasa_500",
            "rasa_regular", "sue_ellen_francisco", "ultra", "wolesbro", "panton_black_caps",
            "panton_light_caps", "summer_font_light", "open_sans_bold", "bungee_inline", "campton_bold",
            "galano_grotesque_bold", "permanent_marker", "roboto_black_italic", "roboto_light_italic",
            "intro_inline", "panton_black_italic_caps", "panton_light_italic_caps",
        )
        for (name in names) add(FontOption("imgly_font_$name", title("imgly_font_$name")))
    }

    /** The frame list (b_2.h()). */
    @JvmStatic
    fun frames(): KeyedItemList<MenuActions> = KeyedItemList<MenuActions>().apply {
        add(MenuActions(FrameAsset.NONE.assetId, title(FrameAsset.NONE.assetId), null))
        for (name in listOf("dia", "art_decor", "black_passepartout", "wood_passepartout")) {
            add(MenuActions("imgly_frame_$name", title("imgly_frame_$name"), null))
        }
    }

    /** The overlay list (c_2.g()). */
    @JvmStatic
    fun overlays(): KeyedItemList<AbstractOption> = KeyedItemList<AbstractOption>().apply {
        add(OverlayOption(OverlayAsset.NONE.assetId, title(OverlayAsset.NONE.assetId), null))
        val previews = linkedMapOf(
            "golden" to R.drawable.imgly_overlay_golden, "lightleak1" to R.drawable.imgly_overlay_lightleak1,
            "rain" to R.drawable.imgly_overlay_rain, "mosaic" to R.drawable.imgly_overlay_mosaic,
            "paper" to R.drawable.imgly_overlay_paper, "vintage" to R.drawable.imgly_overlay_vintage
        )
        for ((name, res) in previews) {
            add(OverlayOption("imgly_overlay_$name", title("imgly_overlay_$name"), ImageSource.create(res)))
        }
    }
}
