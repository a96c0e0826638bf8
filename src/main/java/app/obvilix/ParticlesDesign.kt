/*
 * A DecorativeAssetDesign that swaps in three particle-holder image pairs, adds a particle sprite
 * overlay and uses wider padding. Its parent checks for this class to leave out the end stickers
 * and to keep the first and last lines free of the image pair. Both random pickers declared here
 * join pool.
 */
package app.obvilix

import android.os.Parcel
import android.os.Parcelable
import app.random.ListPicker
import app.random.RangePicker
import ly.img.android.pesdk.backend.decoder.ImageSource
import sprites.ParticleSprite
import sprites.ParticleSpriteOne
import sprites.ParticleSpriteThree
import sprites.ParticleSpriteTwo
import thug.life.photo.sticker.maker.R

class ParticlesDesign : DecorativeAssetDesign {
    /**
     * Draws from 0..2 through randomIndex to choose one of three holder pairs; any other index
     * throws RuntimeException.
     */
    override fun pickAssetSources(): Array<ImageSource> {
        return when (val index = randomIndex.next()) {
            0 -> arrayOf<ImageSource>(
                    ImageSource.create(R.drawable.imgly_text_design_particle_holder_01),
                    ImageSource.create(R.drawable.imgly_text_design_particle_holder_02)
            )
            1 -> arrayOf<ImageSource>(
                    ImageSource.create(R.drawable.imgly_text_design_particle_holder_03),
                    ImageSource.create(R.drawable.imgly_text_design_particle_holder_04)
            )
            2 -> arrayOf<ImageSource>(
                    ImageSource.create(R.drawable.imgly_text_design_particle_holder_05),
                    ImageSource.create(R.drawable.imgly_text_design_particle_holder_06)
            )
            else -> throw RuntimeException("Random out of range")
        }
    }

    /**
     * Picks overlay sprites from particles, which ParticlesListSupplier reads each time it is
     * invoked.
     */
    private val particleSupplier = ListPicker(ParticlesListSupplier()).also { pool.add(it) }
    private val randomIndex = RangePicker(ParticleIndexRangeSupplier).also { pool.add(it) }
    /**
     * Each call returns the next sprite chosen by particleSupplier.
     */
    override fun createOverlay() = particleSupplier.next()

    /**
     * Both constructors set 0.3 padding on every side, replacing the zero padding set by the
     * parent constructors.
     */
    constructor() : super("imgly_text_design_particles", Companion.defaultFonts) {
        padding.apply {
            left = 0.3f
            top = 0.3f
            right = 0.3f
            bottom = 0.3f
        }
    }

    constructor(source: Parcel) : super(source) {
        padding.apply {
            left = 0.3f
            top = 0.3f
            right = 0.3f
            bottom = 0.3f
        }
    }

    /**
     * Three sprite instances owned by this design and handed out through ParticlesListSupplier.
     */
    private val particles: List<ParticleSprite> = listOf<ParticleSprite>(
            ParticleSpriteOne(),
            ParticleSpriteTwo(),
            ParticleSpriteThree()
    )

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ParticlesDesign> = object : Parcelable.Creator<ParticlesDesign> {
            override fun createFromParcel(source: Parcel) = ParticlesDesign(source)

            override fun newArray(size: Int): Array<ParticlesDesign?> {
                return arrayOfNulls(size)
            }
        }

        private val defaultFonts: List<String> = listOf(
                "imgly_font_permanent_marker",
                "imgly_font_wolesbro",
                "imgly_font_wolesbro",
                "imgly_font_montserrat_light"
        )
    }

    /**
     * Range 0..2, one index per holder pair in pickAssetSources.
     */
    object ParticleIndexRangeSupplier : () -> IntRange {
        override fun invoke() = IntRange(0, 2)
    }

    /**
     * An inner class, so it returns this design's own particles list.
     */
    inner class ParticlesListSupplier : () -> List<ParticleSprite> {
        override fun invoke(): List<ParticleSprite> {
            return particles
        }
    }

}
