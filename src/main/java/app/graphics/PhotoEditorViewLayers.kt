@file:JvmName("PhotoEditorViewLayers")

package app.graphics

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import ja.burhanrashid52.photoeditor.DrawingView
import ja.burhanrashid52.photoeditor.PhotoEditorView
import thug.life.photo.sticker.maker.R

/*
 * The editor's layers around the photo-editor view. The view sits in a zoom container (its parent,
 * which zoom and pan move) between a background image below and an overlay image above; stickers,
 * texts and the brush drawing are placed on the view itself, the canvas.
 */

/** The zoom container: scaled and moved by zoom gestures. */
val PhotoEditorView.parentLayout: View
    get() = parent as View

/** The canvas the layers are added to, turned by the rotate tool. */
val PhotoEditorView.canvasLayout: RelativeLayout
    get() = this

/** The image drawn below the photo (a background or the blurred photo). */
val PhotoEditorView.backgroundView: ImageView
    get() = parentLayout.findViewById(R.id.backgroundView)

/** The image drawn above the photo and its layers. */
val PhotoEditorView.imageOverlayView: ImageView
    get() = parentLayout.findViewById(R.id.imageOverlayView)

/** The brush drawing layer of the view. */
val PhotoEditorView.drawingView: DrawingView
    get() = (0 until childCount).map { getChildAt(it) }.first { it is DrawingView } as DrawingView

/** While true, zoom and pan gestures leave the canvas where it is. */
var PhotoEditorView.lockedZoom: Boolean
    get() = getTag(R.id.locked_zoom_tag_key) == true
    set(value) = setTag(R.id.locked_zoom_tag_key, value)
