/*
 * Glide listener for one sticker image. On success it shows the view and hides the activity's
 * progress. On failure it logs the sticker name and asks the activity to load a preview with the
 * same id, image view and view.
 */
package com.velrelia.stickereditor

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import logging.logException

class StickerImageListener(
    private val name: String,
    private val activity: EditImageActivity,
    private val x: Int,
    private val imageView: ImageView,
    private val view: View
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        view.visibility = View.VISIBLE
        activity.hideProgress()
        // Returning false lets Glide still place the drawable into its target as usual.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        logException(Exception("Error: Can not load [$name] sticker"))
        activity.loadStickerPreview(x, imageView, view)
        // Returning false leaves Glide's own failure handling in place, so the preview load runs
        // in addition to it.
        return false
    }
}
