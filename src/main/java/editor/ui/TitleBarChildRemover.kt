/*
 * A no-argument function object that removes a view from a title bar's title views and, for text
 * views, also from the title box.
 */
package editor.ui

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Lambda
import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar

class TitleBarChildRemover(
    private val titleBar: ImgLyTitleBar,
    private val view: View
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        titleBar.titleViews.remove(view)
        if (view is TextView) {
            titleBar.titleBox?.removeView(view)
        }
    }
}
