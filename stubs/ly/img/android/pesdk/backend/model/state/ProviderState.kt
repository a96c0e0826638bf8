/*
 * Stand-in for the photo-editor SDK's ProviderState: the editor's image-source views that are
 * attached to a window (held weakly), so that the editor can reach them.
 */
package ly.img.android.pesdk.backend.model.state

import android.view.View
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.utils.WeakCallSet

class ProviderState : ImglyState() {
    val sourceViews = SourceViews()

    class SourceViews : WeakCallSet<View>() {
        fun register(view: View) = add(view)
    }
}
