/*
 * Renders an export on the calling thread, then hands the result to a save callback through
 * ThreadUtils.g. It reuses the save state's StateHandler or builds one from its settings, loads
 * the source and drives a RoxOperator with the operation stack read from an array resource. Frames
 * repeat while the save state reports saving, so the loop ends only when that flag is cleared
 * outside this method.
 */
package app.save

import android.content.Context
import app.assets.values.DebugLog
import app.settings.SettingsList
import app.settings.calls.RoxOperation
import app.settings.calls.RoxOperator
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.recursiveClassArrayLoad
import thug.life.photo.sticker.maker.R

class ExportRunnable(
    val saveState: EditorSaveState,
    val context: Context,
    val callback: EditorSaveState.SaveCallback,
) : Runnable {
    val progressListener: ProgressState.b_2? = null

    override fun run() {
        // When e() returns null, a new StateHandler is built from the save state's SettingsList
        // and that list's product.
        val stateHandler = saveState.e() ?: run {
            val config = saveState.h() as SettingsList
            StateHandler(context, config.product, config)
        }

        val loadState = stateHandler.U(LoadState::class) as LoadState
        loadState.loadSource()

        val showState = stateHandler.U(EditorShowState::class) as EditorShowState
        showState.setCanvasRect(0, 0, 1000, 1000)

        val runner = RoxOperator(stateHandler, true)

        val operations = recursiveClassArrayLoad(R.array.imgly_operator_export_stack, RoxOperation::class.java)
        // The runner gets a copy of the loaded array, not the array itself.
        runner.setOperations(operations.copyOf(), true)

        if (progressListener != null) {
            val progressState = stateHandler.U(ProgressState::class) as ProgressState
            progressState.B = progressListener
        }

        val progressState = stateHandler.U(ProgressState::class) as ProgressState
        // compareAndSet lets the export-start event fire only when the flag was false, so a
        // ProgressState already marked started is not announced twice.
        if (progressState.y.compareAndSet(false, true)) {
            progressState.b("ProgressState.EXPORT_START", false)
        }

        DebugLog.log("Renderer", "start rendering")
        // do-while renders at least one frame even if saving is already false here.
        do {
            DebugLog.log("Renderer", "render frame")
            runner.render(false)
            DebugLog.log("Renderer", "after render frame")
        } while (saveState.saving)
        DebugLog.log("Renderer", "render done")

        val source = (stateHandler.U(LoadSettings::class) as LoadSettings).source
        val output = saveState.outputUri
        ThreadUtils.g(SaveCallbackTask(callback, stateHandler, source, output))
    }
}
