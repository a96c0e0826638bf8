/*
 * Supplies DecorativeAssetDesign's four decorative images to its end-sticker picker.
 */
package app.obvilix

import ly.img.android.pesdk.backend.decoder.ImageSource

object DecorativeImagesSupplier : () -> List<ImageSource> {
    override fun invoke(): List<ImageSource> {
        return DecorativeAssetDesign.decorativeImages
    }

}
