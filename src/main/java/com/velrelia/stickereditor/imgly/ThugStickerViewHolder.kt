package com.velrelia.stickereditor.imgly

import android.content.ContextWrapper
import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.editor.glue.EditorBaseActivity
import app.editor.glue.StartActivityForResultTask
import app.flavor.FlavorListAdapter
import app.sticker.imgly.ThugStickerItem
import app.sticker2.StickerHolderClickListener
import com.velrelia.stickereditor.imgly.sticker.StickerActivity
import thug.life.photo.sticker.maker.R

/**
 * The sticker list's entry for the app's own picker: shows the item's icon, and a click opens the
 * picker (StickerActivity) for a result that the editor's ImglyDummyView places on the photo.
 */
class ThugStickerViewHolder(itemView: View) : FlavorListAdapter.StatefulItemViewHolder<ThugStickerItem, Unit>(itemView) {
    private val image: ImageView = itemView.findViewById(R.id.image)

    override fun bindData(item: ThugStickerItem) {
        if (item.resourceId != 0) image.setImageResource(item.resourceId)
        itemView.setOnClickListener(StickerHolderClickListener(this, 1))
    }

    companion object {
        @JvmStatic
        fun handleClick(holder: ThugStickerViewHolder, view: View) {
            var context = view.context
            while (context !is EditorBaseActivity) context = (context as ContextWrapper).baseContext
            val resultView = context.findViewById<ImglyDummyView>(R.id.imglyDummyView)
            StartActivityForResultTask(context, resultView, Intent(context, StickerActivity::class.java)).a()
        }
    }
}
