/*
 * Stand-in for the photo-editor SDK's RoxOperator: it runs the preview and export stacks of
 * RoxOperations. No GL is here, so it makes and binds the operations the stacks name; a render
 * pass renders the preview stack (preview true) or the export stack, then reports that it is done.
 */
package app.settings.calls

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

class RoxOperator(private val stateHandler: StateHandler, val exportMode: Boolean) {

    fun interface Listener {
        fun onRoxRenderDone()
    }

    private var listener: Listener? = null
    var previewOperations: List<RoxOperation> = emptyList()
        private set
    var exportOperations: List<RoxOperation> = emptyList()
        private set

    fun setOperations(operations: Array<out Class<out RoxOperation>>, export: Boolean) {
        val made = operations.map { type ->
            type.getDeclaredConstructor().newInstance().also { it.bindStateHandler(stateHandler) }
        }
        if (export) exportOperations = made else previewOperations = made
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun render(preview: Boolean) {
        (if (preview) previewOperations else exportOperations).forEach { it.render() }
        listener?.onRoxRenderDone()
    }

    fun onRelease() {
        (previewOperations + exportOperations).forEach { it.release() }
        previewOperations = emptyList()
        exportOperations = emptyList()
        listener = null
    }
}
