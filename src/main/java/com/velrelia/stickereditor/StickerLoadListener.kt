/*
 * Glide listener that shows the sticker view once its image loads. On failure it logs the error,
 * hides the view, removes the editor's selected view and hides progress.
 */
package com.velrelia.stickereditor

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import logging.logException

class StickerLoadListener(val view: View, private val activity : EditImageActivity) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        view.visibility = View.VISIBLE
        activity.hideProgress()
        // Returning false leaves Glide to put the drawable into the target itself.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        logException(e)
        view.visibility = View.GONE
        // If photoEditor is null, nothing is removed and progress is still hidden.
        activity.photoEditor?.removeSelectedView()
        activity.hideProgress()
        return false
    }
}
