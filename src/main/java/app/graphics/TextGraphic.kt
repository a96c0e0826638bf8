package app.graphics

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import ja.burhanrashid52.photoeditor.ViewType
import thug.life.photo.sticker.maker.R

/** A text layer: a text with four corner handles, tagged TEXT. */
class TextGraphic(context: Context) :
    LayerItem(LayoutInflater.from(context).inflate(R.layout.view_editor_text, null), ViewType.TEXT) {
    val textView: TextView = view.findViewById(R.id.tvPhotoEditorText)

    init {
        view.tag = type
    }
}
