/*
 * Static helpers for sticker rendering and editor messages. Images are drawn into a target rect,
 * either stretched or fitted, and can be nine-patch stretched between given insets. Other helpers
 * look up a required asset, turn a Paint into a solid tint, and show a short top-of-screen cookie
 * message. That message waits for any cookie already on screen to be dismissed before it appears.
 */
package app.sticker.render

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.NinePatch
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import android.view.Gravity
import android.view.ViewGroup
import app.assets.items.StickerAsset
import app.cookie.CookieBuilder
import app.cookie.CookieView
import app.cookie.DismissChain
import app.editor.ShowMessageAction
import graphics.FloatRect
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.NoWhenBranchMatchedException
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import license.AppContext
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.utils.f_2
import thug.life.photo.sticker.maker.R

class StickerUtils {

    companion object {

        @JvmStatic
        fun drawBitmapInRect(
            canvas: Canvas,
            image: ImageSource,
            bounds: FloatRect,
            paint: Paint,
            mode: Int,
            rect: Rect?,
        ) {
            // Mode 2 fits the image inside bounds, keeping its aspect ratio, and centres it. Mode
            // 1 fills bounds exactly. Any other mode throws.
            when (mode) {
                2 -> {
                    // The smaller ratio wins so the image never overflows bounds. For example,
                    // bounds of 200x100 and an image of 400x400 give a scale of min(0.5, 0.25) =
                    // 0.25, so a 100x100 target is centred in bounds.
                    val scale = minOf(bounds.width() / image.size.width, bounds.height() / image.size.height)
                    val rectBounds = FloatRect.fromSize(image.size.width * scale, image.size.height * scale)
                    rectBounds.setCenter(bounds.centerX(), bounds.centerY())
                    rectBounds
                }

                1 -> bounds

                else -> throw NoWhenBranchMatchedException()
            }.let { target ->
                val width = target.width()
                val height = target.height()

                // The image is decoded at the rounded target size. When getBitmap returns null,
                // f_2.a is drawn instead.
                val bitmap = image.getBitmap(
                    width.roundToInt(),
                    height.roundToInt(),
                    false,
                ) ?: f_2.a
                // A null rect or an all-zero rect means no stretch insets, so the bitmap is scaled
                // straight into target.
                if (rect == null || (rect.top == 0 && rect.left == 0 && rect.right == 0 && rect.bottom == 0)) {
                    canvas.drawBitmap(bitmap, null, target, paint)
                } else {
                    // nine-patch chunk stretching the area between the rect insets
                    val chunk = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder())
                    chunk.put(1)
                    chunk.put(2)
                    chunk.put(2)
                    chunk.put(9)
                    chunk.putInt(0)
                    chunk.putInt(0)
                    chunk.putInt(0)
                    chunk.putInt(0)
                    chunk.putInt(0)
                    chunk.putInt(0)
                    chunk.putInt(0)

                    // The horizontal division points are the left inset and the width minus the
                    // right inset. For example, a 100-pixel-wide bitmap with left 10 and right 10
                    // gives 10 and 90.
                    chunk.putInt(rect.left)
                    chunk.putInt(bitmap.width - rect.right)

                    // The vertical division points are built the same way from the top inset and
                    // the height minus the bottom inset.
                    chunk.putInt(rect.top)
                    chunk.putInt(bitmap.height - rect.bottom)
                    chunk.putInt(1)
                    chunk.putInt(1)
                    chunk.putInt(1)
                    chunk.putInt(1)
                    chunk.putInt(1)
                    chunk.putInt(1)
                    chunk.putInt(1)
                    chunk.putInt(1)
                    chunk.putInt(1)

                    // The drawable's rect bounds are whole pixels, so target is rounded. This can
                    // shift the result by up to half a pixel per edge.
                    val ninePatchDrawable = NinePatchDrawable(AppContext.getAppResources(), NinePatch(bitmap, chunk.array(), null))
                    ninePatchDrawable.setBounds(
                        target.left.roundToInt(),
                        target.top.roundToInt(),
                        target.right.roundToInt(),
                        target.bottom.roundToInt(),
                    )

                    // The caller's paint settings are copied into the drawable's own paint, and
                    // then anti-aliasing is switched off for the nine-patch draw.
                    ninePatchDrawable.paint.set(paint)
                    ninePatchDrawable.paint.isAntiAlias = false
                    ninePatchDrawable.draw(canvas)
                }
                // The decoded bitmap is recycled after every draw, on both paths; the shared fallback is kept.
                if (bitmap !== f_2.a) bitmap.recycle()
                // In mode 1, target is the caller's bounds and must stay usable. Only the rect
                // created for mode 2 is recycled.
                if (mode != 1) target.recycle()
            }
        }

        /**
         * Throws a RuntimeException naming the type and id whenever findAsset returns null, so
         * callers never receive null.
         */
        @JvmStatic
        fun AssetConfig.requireAsset(type: KClass<out StickerAsset>, id: String): StickerAsset =
            this.findAsset(type.java, id)
                ?: throw RuntimeException("Does not found required Asset of type \"${type.java.simpleName}\" with id \"$id\" ")

        @JvmStatic
        fun Paint.setTintColor(color: Int) {
            // The matrix zeroes every source colour channel and adds the tint's red, green and
            // blue as constants on the 0 to 255 scale. Alpha becomes source alpha times tint alpha
            // over 255. For example, a tint alpha of 128 roughly halves the opacity.
            colorFilter = ColorMatrixColorFilter(
                floatArrayOf(
                    0f, 0f, 0f, 0f, Color.red(color).toFloat(),
                    0f, 0f, 0f, 0f, Color.green(color).toFloat(),
                    0f, 0f, 0f, 0f, Color.blue(color).toFloat(),
                    0f, 0f, 0f, Color.alpha(color) / 255f, 0f,
                ),
            )
        }

        @JvmStatic
        fun showSnackbar(activity: Activity, message: String) = with(activity) {

            val cookieConfig = CookieBuilder.CookieConfig().apply {
                title = message

                layoutRes = R.layout.layout_cookie
                messageColor = R.color.white

                action = ShowMessageAction("", activity)

                backgroundColor = R.color.black
                gravity = Gravity.TOP
                durationMillis = 2500
            }

            // The built view is attached by hand below rather than shown through the builder.
            val cookie = CookieBuilder(
                activity,
                cookieConfig,
            )

            val cookieView = cookie.cookieView
            if (cookieView != null) {
                var decorView = window.decorView as ViewGroup
                val group = decorView.findViewById<ViewGroup>(android.R.id.content)
                if (cookieView.parent == null) {
                    // The config above asks for TOP, so the decor view is normally the container.
                    // Only a bottom cookie goes into the content group.
                    if (cookieView.gravity == Gravity.BOTTOM) {
                        decorView = group
                    }
                    if (cookieView.parent == null) {
                        // a visible cookie is dismissed first and the new one is shown after it
                        for (i in decorView.childCount - 1 downTo 0) {
                            val child = decorView.getChildAt(i)
                            if (child is CookieView && !child.dismissing) {
                                // Below that cookie, the lowest live cookie is removed at once
                                // without animation. At most one is removed per call.
                                for (j in 0 until i) {
                                    val other = decorView.getChildAt(j)
                                    if (other is CookieView && !other.dismissing) {
                                        other.dismissing = true
                                        other.handler.removeCallbacksAndMessages(null)
                                        other.clearAnimation()
                                        other.removeFromParent()
                                        break
                                    }
                                }
                                val listener = child.dismissCallback
                                // The new view travels in the chain and is not added here.
                                child.dismiss(DismissChain(listener, decorView, cookieView))
                                return@with
                            }
                        }
                        // This is reached only when no live cookie was found, and the new cookie
                        // is then added on top.
                        decorView.addView(cookieView)
                    }
                }
            }
        }

        /**
         * Passes a null rect, so this always takes the plain stretched draw path.
         */
        @JvmStatic
        fun drawBitmap(canvas: Canvas, source: ImageSource, bounds: FloatRect, p: Paint, mode: Int) =
            drawBitmapInRect(canvas, source, bounds, p, mode, null)

    }
}
