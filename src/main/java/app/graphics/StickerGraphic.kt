package app.graphics

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import ja.burhanrashid52.photoeditor.ViewType
import thug.life.photo.sticker.maker.R

/** A sticker layer: an image with four corner handles, tagged IMAGE. */
class StickerGraphic(context: Context) :
    LayerItem(LayoutInflater.from(context).inflate(R.layout.view_editor_sticker, null), ViewType.IMAGE) {
    val imageView: ImageView = view.findViewById(R.id.imgPhotoEditorImage)

    init {
        view.tag = type
    }
}
