/*
 * Stand-in for the photo-editor SDK's view binder: holds the view whose events the editor
 * delivers, weakly, so a dropped view can be collected; bind(null) unbinds it.
 */
package app.editor.dispatch

import java.lang.ref.WeakReference

class ViewBinder {
    private var target: WeakReference<Any>? = null

    val bound: Any?
        get() = target?.get()

    fun bind(view: Any?) {
        target = if (view == null) null else WeakReference(view)
    }
}
