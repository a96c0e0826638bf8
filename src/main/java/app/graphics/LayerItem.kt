package app.graphics

import android.view.View
import ja.burhanrashid52.photoeditor.ViewType

/** One layer to place on the canvas: its view and what it is. */
open class LayerItem(@JvmField val view: View, @JvmField val type: ViewType)
