/*
 * A worker-thread task that takes the pending content of an ImageSourceView, fills in its draw
 * size if empty, and hands back content ready to draw. The size comes from the first available of
 * the measured size, the bitmap, the drawable, the resource or the image source. With a non-empty
 * size, GIFs and stateful sources get a drawable and all other sources get a bitmap decoded at
 * that size. Either result goes to setContentFromWorker, and an empty size passes the content back
 * unchanged.
 */
package editor.ui

import app.config.ImageSize
import license.AppContext
import license.Product
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.ui.widgets.ImageSourceView
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.f_2

/**
 * Runs on a worker thread and prepares the image content of an [ImageSourceView] without blocking the gui.
 */
class ImageSourceLoader(name: String, private val imageSourceView: ImageSourceView) : ThreadUtils.g_2(name) {

    override fun run() {
        val content = ThreadUtils.i { imageSourceView.pendingContent }
        val source = content?.imageSource

        // Nothing is delivered when there is no pending content or the content has no image
        // source.
        if (content != null && source != null) {
            if (content.drawSize.isEmpty()) {
                val bitmap = content.bitmap
                val drawable = content.drawable

                // Takes the first branch that applies. A drawable with no intrinsic size, such as
                // a color drawable reporting -1, falls back to the measured size for each missing
                // dimension, and with nothing known the size is 1 by 1.
                val originalSize: ImageSize = when {
                    content.isScaled -> content.getMeasuredSize()
                    bitmap != null -> ImageSize(bitmap.width, bitmap.height)
                    drawable != null -> ImageSize(
                        if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else content.getMeasuredSize().width,
                        if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else content.getMeasuredSize().height
                    )
                    // The first two entries of the returned array are used as width and height.
                    content.resourceId != 0 -> {
                        val resorcesizeariable =
                            f_2.d(AppContext.getContext(), content.resourceId)
                        ImageSize(resorcesizeariable[0], resorcesizeariable[1])
                    }
                    else -> content.imageSource?.size ?: ImageSize(1, 1)
                }
                content.drawSize = originalSize
            }

            val drawSize = content.drawSize
            if (!drawSize.isEmpty()) {
                val imageSource = source
                // GIF handling applies only when the view's source type is not PESDK; otherwise a
                // GIF takes the stateful or bitmap path.
                val isGIF = imageSourceView.sourceType != Product.PESDK &&
                        imageSource.imageFormat === ImageFileFormat.GIF
                val isStateAwareImage = imageSource.isStateful

                /* ##################################
             * IMPORTANT
             * This part is executed in background.
             * ################################## */

                val resultedContent: ImageSourceView.ImageContent
                when {
                    isGIF -> resultedContent = imageSourceView.ImageContent(
                        contentId = content.contentId,
                        drawable = imageSource.drawable,
                        imageSource = imageSource
                    )
                    isStateAwareImage -> resultedContent = imageSourceView.ImageContent(
                        contentId = content.contentId,
                        drawable = imageSource.createStateListDrawable(drawSize),
                        imageSource = imageSource
                    )
                    else -> resultedContent = imageSourceView.ImageContent(
                        contentId = content.contentId,
                        bitmap = imageSource.getBitmap(
                            drawSize.width, drawSize.height, true,
                            imageSourceView.drawableState
                        ),
                        imageSource = imageSource
                    )
                }
                imageSourceView.setContentFromWorker(resultedContent)
            } else {
                imageSourceView.setContentFromWorker(content)
            }
        }
    }
}
