/*
 * Stand-in for the photo-editor SDK's render task of a TextureEditorView (kind 3, the only kind
 * the tree creates): draws a frame when the view is ready and runs once more when another render
 * was requested meanwhile.
 */
package app.concurrent

import app.view.TextureEditorView

class RenderTask(private val view: TextureEditorView, val kind: Int) : Runnable {
    override fun run() {
        view.renderQueued.set(false)
        if (view.isReadyToDraw()) {
            view.drawFrame()
        }
        if (view.renderRequested.compareAndSet(true, false)) {
            view.requestRender()
        }
    }
}
