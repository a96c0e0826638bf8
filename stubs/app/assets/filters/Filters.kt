/*
 * Stand-ins for the photo-editor SDK's built-in filters: each LUT filter is a ColorLutFilter on the
 * placeholder identity LUT (R.drawable.imgly_lut_identity, 4 x 4 tiles of 16 px), each duotone a
 * DuotoneFilter from black to white. The ids are made from the class names; the looks are
 * placeholders.
 */
package app.assets.filters

import android.os.Parcel
import android.os.Parcelable
import app.assets.stickers.BaseFilter
import app.assets.stickers.ColorLutFilter
import ly.img.android.pesdk.backend.decoder.ImageSource
import thug.life.photo.sticker.maker.R

/** A LUT filter on the placeholder identity LUT. */
open class PlaceholderLut(id: String) : ColorLutFilter(id, ImageSource.create(R.drawable.imgly_lut_identity), 4, 4, 64)

/** A filter that maps dark to light between two colours. */
open class DuotoneFilter : BaseFilter, BaseFilter.FilterMarker {
    val lightColor: Int
    val darkColor: Int

    constructor(id: String, lightColor: Int, darkColor: Int) : super(id) {
        this.lightColor = lightColor
        this.darkColor = darkColor
    }

    constructor(parcel: Parcel) : super(parcel) {
        lightColor = parcel.readInt()
        darkColor = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(lightColor)
        dest.writeInt(darkColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DuotoneFilter> = object : Parcelable.Creator<DuotoneFilter> {
            override fun createFromParcel(source: Parcel) = DuotoneFilter(source)
            override fun newArray(size: Int) = arrayOfNulls<DuotoneFilter?>(size)
        }
    }
}

class Ad1920Lut : PlaceholderLut("imgly_lut_ad1920")

class AncientLut : PlaceholderLut("imgly_lut_ancient")

class BleachedBlueLut : PlaceholderLut("imgly_lut_bleached_blue")

class BleachedLut : PlaceholderLut("imgly_lut_bleached")

class BlueShadowsLut : PlaceholderLut("imgly_lut_blue_shadows")

class BluesLut : PlaceholderLut("imgly_lut_blues")

class BreezeLut : PlaceholderLut("imgly_lut_breeze")

class BreezyDuotone : DuotoneFilter("imgly_duotone_breezy", -0x1, -0x1000000)

class BwLut : PlaceholderLut("imgly_lut_bw")

class CelsiusLut : PlaceholderLut("imgly_lut_celsius")

class ChestLut : PlaceholderLut("imgly_lut_chest")

class ClamLut : PlaceholderLut("imgly_lut_clam")

class ClashDuotone : DuotoneFilter("imgly_duotone_clash", -0x1, -0x1000000)

class ClassicLut : PlaceholderLut("imgly_lut_classic")

class ColorfulLut : PlaceholderLut("imgly_lut_colorful")

class CoolLut : PlaceholderLut("imgly_lut_cool")

class CottonCandyLut : PlaceholderLut("imgly_lut_cotton_candy")

class CreamyLut : PlaceholderLut("imgly_lut_creamy")

class DeepBlueDuotone : DuotoneFilter("imgly_duotone_deep_blue", -0x1, -0x1000000)

class DesertDuotone : DuotoneFilter("imgly_duotone_desert", -0x1, -0x1000000)

class EightiesLut : PlaceholderLut("imgly_lut_eighties")

class ElderLut : PlaceholderLut("imgly_lut_elder")

class EveningLut : PlaceholderLut("imgly_lut_evening")

class FallLut : PlaceholderLut("imgly_lut_fall")

class FixieLut : PlaceholderLut("imgly_lut_fixie")

class FoodLut : PlaceholderLut("imgly_lut_food")

class FridgeLut : PlaceholderLut("imgly_lut_fridge")

class FrogDuotone : DuotoneFilter("imgly_duotone_frog", -0x1, -0x1000000)

class FrontLut : PlaceholderLut("imgly_lut_front")

class GobblinLut : PlaceholderLut("imgly_lut_gobblin")

class HighCarbLut : PlaceholderLut("imgly_lut_high_carb")

class HighContrastLut : PlaceholderLut("imgly_lut_high_contrast")

class K1Lut : PlaceholderLut("imgly_lut_k1")

class K2Lut : PlaceholderLut("imgly_lut_k2")

class K6Lut : PlaceholderLut("imgly_lut_k6")

class KdynamicLut : PlaceholderLut("imgly_lut_kdynamic")

class KeenLut : PlaceholderLut("imgly_lut_keen")

class LeninLut : PlaceholderLut("imgly_lut_lenin")

class LithoLut : PlaceholderLut("imgly_lut_litho")

class Lomo100Lut : PlaceholderLut("imgly_lut_lomo100")

class LomoLut : PlaceholderLut("imgly_lut_lomo")

class LucidLut : PlaceholderLut("imgly_lut_lucid")

class MellowLut : PlaceholderLut("imgly_lut_mellow")

class NeatLut : PlaceholderLut("imgly_lut_neat")

class NoGreenLut : PlaceholderLut("imgly_lut_no_green")

class OrchidLut : PlaceholderLut("imgly_lut_orchid")

class PaleLut : PlaceholderLut("imgly_lut_pale")

class PeachDuotone : DuotoneFilter("imgly_duotone_peach", -0x1, -0x1000000)

class PitchedLut : PlaceholderLut("imgly_lut_pitched")

class PlateLut : PlaceholderLut("imgly_lut_plate")

class PlumDuotone : DuotoneFilter("imgly_duotone_plum", -0x1, -0x1000000)

class Pola669Lut : PlaceholderLut("imgly_lut_pola669")

class PolasxLut : PlaceholderLut("imgly_lut_polasx")

class Pro400Lut : PlaceholderLut("imgly_lut_pro400")

class QuoziLut : PlaceholderLut("imgly_lut_quozi")

class SepiaHighLut : PlaceholderLut("imgly_lut_sepia_high")

class SettledLut : PlaceholderLut("imgly_lut_settled")

class SeventiesLut : PlaceholderLut("imgly_lut_seventies")

class SoftLut : PlaceholderLut("imgly_lut_soft")

class SteelLut : PlaceholderLut("imgly_lut_steel")

class SummerLut : PlaceholderLut("imgly_lut_summer")

class SunsetDuotone : DuotoneFilter("imgly_duotone_sunset", -0x1, -0x1000000)

class SunsetLut : PlaceholderLut("imgly_lut_sunset")

class TenderLut : PlaceholderLut("imgly_lut_tender")

class TexasLut : PlaceholderLut("imgly_lut_texas")

class TwilightLut : PlaceholderLut("imgly_lut_twilight")

class WinterLut : PlaceholderLut("imgly_lut_winter")

class X400Lut : PlaceholderLut("imgly_lut_x400")
