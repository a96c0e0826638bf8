/*
 * Hosts the photo and video editor: it prepares shared editor state, applies the screen
 * orientation, inflates the layout and handles back presses, saving and result delivery. A save
 * starts in N0. N0 checks the timeline with H0, locks the orientation and queues the e0 task. e0
 * reads SaveSettings to decide whether to export and where the output goes. When it exports, it
 * hands off to I0, which starts the optional render service and the export. When it does not
 * export, M0 builds the result in a task and P0 delivers it before the activity finishes. J0 takes
 * the cancel path instead. Almost every step reads or writes models through the shared
 * stateHandler, and EditorSaveState.saving blocks a second export.
 */
package ly.img.android.pesdk.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.blend.ExportMode
import app.blend.OutputSource
import app.editor.glue.EditorBaseActivity
import app.editor.glue.ResultSaveCallback
import app.editor.glue.ShowCompositionMenuAction
import app.editor.glue.ShowEditorPanelAction
import app.editor.glue.ShowPermissionRationaleAction
import app.save.ExportRunnable
import app.save.SaveCallbackAdapter
import app.save.SaveUriCallback
import extras.putExtra
import app.util.list.PermissionRequester
import editor.ui.ConfirmDialog
import editor.ui.ErrorDialog
import editor.ui.ResultHolder
import license.Product
import license.Tool
import graphics.FloatRect
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.ui.model.state.UIConfigScreenOrientation
import ly.img.android.pesdk.ui.model.state.UiConfigAspect
import ly.img.android.pesdk.ui.model.state.UiConfigComposition
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.model.state.UiConfigTheme
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.n0_2
import ly.img.android.pesdk.utils.q1_2
import ly.img.android.pesdk.utils.t_2
import ly.img.android.pesdk.utils.u0_2
import render.RenderServiceLookup
import thug.life.photo.sticker.maker.R
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Subclasses can hook into saving through the open members N0, K0 and L0, and can replace the
 * layout through b0.
 */
open class EditorActivity : EditorBaseActivity() {

    /**
     * The root view of the layout as return value of the [findViewById] method.
     */
    lateinit var rootView: View
    /**
     * Assigned in onCreate, so O0 and onBackPressed throw UninitializedPropertyAccessException if
     * they are called before onCreate has run.
     */
    lateinit var menuState: UiStateMenu

    /**
     * The layout this activity is based on.
     */
    @LayoutRes
    var b0 = R.layout.imgly_activity_photo_editor

    /**
     * Index of the next tool in [c0] that [O0] opens.
     */
    var d0_3: Int = 0

    // region CREATE
    override fun onCreate(savedInstanceState: Bundle?) {

        // The state handler must exist before Q0 and the later lookups, because every one of them
        // reads models from stateHandler.
        initStateHandler(savedInstanceState)
        // The orientation is requested here, before any layout is inflated.
        Q0()
        super.onCreate(savedInstanceState)

        // Set the right theme before any layout was done
        setTheme(stateHandler[UiConfigTheme::class].Q())

        stateHandler[LayerListSettings::class].updateBackgroundColor()

        // b0 is read only at this point, so it must hold the wanted layout before onCreate runs;
        // changing it later does not affect the current layout.
        setContentView(b0)

        // Falls back to the window's decor view when the layout has no view with this id;
        // onBackPressed later casts the result to ViewGroup.
        rootView = findViewById<View>(R.id.rootView) ?: window.decorView

        menuState = stateHandler[UiStateMenu::class]
        stateHandler.o(this)

        // Runs only on the first creation; when the activity is recreated from saved state, the
        // show state keeps its existing values.
        if (savedInstanceState == null) {
            val showState = stateHandler[EditorShowState::class]
            showState.initialized = true
            showState.b("EditorShowState.IS_READY", false)
        }
    }

    /**
     * Applies the optionally fixed orientation to an activity.
     */
    fun Q0() {
        // Example: the manifest requests portrait and the settings mode has a landscape angle, so
        // the check below throws; a manifest value of UNSPECIFIED accepts any mode.
        val screenOrientation = stateHandler[UIConfigScreenOrientation::class]
        val orientation = screenOrientation.mode

        // The manifest orientation is captured only once, so later calls (such as the one in e0's
        // error path) compare against the manifest value and not against a value Q0 set itself.
        if (screenOrientation.manifestValue == null) {
            // Remember the orientation requested by the manifest
            screenOrientation.manifestValue = requestedOrientation
            if (screenOrientation.manifestValue != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    && orientation != UIConfigScreenOrientation.Mode.MANIFEST) {
                val settings = screenOrientation.manifestValue
                if (settings == null || orientation.angle != settings) {
                    throw RuntimeException("You have specified an orientation in the manifest, that differs the value in the settings. Please remove the orientation from the manifest")
                }
            }
        }

        // MANIFEST mode reuses the stored manifest value, and every other mode uses its own angle.
        val newRequestedOrientation = if (orientation == UIConfigScreenOrientation.Mode.MANIFEST) {
            screenOrientation.manifestValue ?: requestedOrientation
        } else {
            orientation.angle
        }

        // The orientation is assigned only when it differs, so an unchanged value is not set
        // again.
        if (newRequestedOrientation != requestedOrientation) {
            requestedOrientation = newRequestedOrientation
        }
    }
    // endregion

    /**
     * Starts the save operation for the editor.
     */
    open fun N0() {
        // A NoClassDefFoundError raised in H0 or while queueing is swallowed, so in that case the
        // save silently does nothing.
        try {
            if (H0(this)) {
                // The orientation stays locked for the whole save, and e0 calls Q0 to restore it
                // only if the temp file cannot be created.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                ThreadUtils.d().addTask(e0)
            }
        } catch (e: NoClassDefFoundError) {
        }

    }

    /**
     * Shows an alert and returns true if the video is shorter than the minimum composition length
     * and no further clips can be added.
     */
    fun R0(): Boolean {
        // The check applies only to the VESDK product with a supported source; it compares
        // VideoState.w() with TrimSettings.T(), and the alert shows T() as a nanosecond duration.
        if (stateHandler.product == Product.VESDK && !stateHandler[LoadState::class].isSourceUnsupported) {
            val trimSettings = stateHandler[TrimSettings::class]
            if (stateHandler[VideoState::class].w() < trimSettings.T()) {
                // If the composition classes are missing, no clip can be added, so the alert is
                // shown.
                val canAddClip = try {
                    val uiConfigComposition = stateHandler[UiConfigComposition::class]
                    stateHandler.F(Tool.COMPOSITION) && uiConfigComposition.allowAddVideoClips
                } catch (e: NoClassDefFoundError) {
                    false
                }

                if (!canAddClip) {
                    ErrorDialog(this).apply {
                        resultHolder = ResultHolder(ShowEditorPanelAction(this@EditorActivity))
                    }.showError(getString(R.string.pesdk_editor_title_videoTooShortAlert),
                            getString(R.string.pesdk_editor_text_videoTooShortAlert, u0_2.a(trimSettings.T(), TimeUnit.NANOSECONDS)),
                            rootView)
                    // Returning true tells H0 that an alert is already up, so it skips its own
                    // confirm dialog.
                    return true
                }
            }
        }

        return false
    }

    /**
     * Shows an error alert, confirming it cancels the editor.
     */
    fun S0() {
        // Only a confirmation cancels the editor through J0; dismissing the dialog leaves the
        // editor open.
        ErrorDialog(this).apply {
            resultHolder = ResultHolder { confirmed: Boolean ->
                if (confirmed) {
                    J0()
                }
            }
        }.showError(getString(R.string.pesdk_editor_title_somethingWentWrongAlert),
                getString(R.string.pesdk_editor_text_somethingWentWrongAlert),
                rootView)
    }

    /**
     * Main menu tools that are opened one after another by [O0].
     */
    val c0 = lazy {
        // Computed once on the first O0 call; later changes to trim, aspect or menu settings do
        // not change the list. The order is trim, then transform, then the configured initial
        // tool.
        val menuItems = ArrayList<String>()

        try {
            if (stateHandler.F(Tool.TRIM)) {
                // The tool name is resolved only when a branch needs it, and a null name is
                // skipped.
                val toolName = lazy(ToolNameProvider(this))
                val trimSettings = stateHandler[TrimSettings::class]
                // Ordinal 0 always adds the trim tool, and ordinal 2 adds it only when
                // VideoState.w() is greater than trimSettings.R(); any other ordinal adds nothing.
                when ((trimSettings.K.h(trimSettings, TrimSettings.R[0]) as TrimSettings.a_2).ordinal) {
                    0 -> {
                        toolName.value?.let { menuItems.add(it) }
                    }
                    2 -> {
                        if (stateHandler[VideoState::class].w() > trimSettings.R()) {
                            toolName.value?.let { menuItems.add(it) }
                        }
                    }
                }
            }
        } catch (e: NoClassDefFoundError) {
        }

        try {
            if (stateHandler.F(Tool.TRANSFORM)) {
                // ratioMode 2 maps to case 1 (added only when the aspect does not match),
                // ratioMode 3 maps to case 2 (always added), and any other value adds nothing.
                when (stateHandler[UiConfigAspect::class].ratioMode - 1) {
                    1 -> {
                        val transformSettings = stateHandler.j(TransformSettings::class.java)
                        // Defined format or first
                        val descriptor = transformSettings.aspect ?: transformSettings.resolveAspect()
                        val original = FloatRect.obtain()
                        original.set(transformSettings.imageRect)
                        // Example: an image rect of 4000 by 3000 gives 1.333; a fixed 1:1 aspect
                        // differs by 0.333, which is above 0.01, so transform is added; a 4:3
                        // aspect differs by about 0, so it is not.
                        val originalRatio = original.width() / original.height()
                        // The rect comes from a pool and is returned right after the ratio is
                        // read; it must not be used after this line.
                        original.recycle()
                        val difference = Math.abs(descriptor.ratio().toFloat() - originalRatio)

                        if (!descriptor.isFree && difference > 0.01) {
                            menuItems.add(UiConfigMainMenu.TRANSFORM_TOOL_KEY)
                        }
                    }
                    2 -> {
                        menuItems.add(UiConfigMainMenu.TRANSFORM_TOOL_KEY)
                    }
                }
            }
        } catch (e: NoClassDefFoundError) {
        }

        val mainMenu = stateHandler[UiConfigMainMenu::class]
        // The initial tool goes last, so it opens after any trim or transform step that is
        // required.
        mainMenu.initialToolValue
                ?.let { menuItems.add(it) }

        menuItems
    }

    /**
     * Opens the next tool of [c0], if any is left.
     */
    fun O0() {
        // getOrNull makes calls past the end of the list do nothing; each call that succeeds opens
        // one tool and advances the index by one.
        val tool = c0.value.getOrNull(d0_3)
        if (tool != null) {
            menuState.R(tool)
            d0_3++
        }
    }

    var e0: ThreadUtils.h_2 = object : ThreadUtils.h_2("startExport" + System.identityHashCode(null)) {
        override fun run() {
            val stateHandler = this@EditorActivity.stateHandler

            // We don't want run multiple save operations
            if (stateHandler[EditorSaveState::class].saving) {
                Log.e("IMGLY", "Still in export")
                return
            }

            val activity = this@EditorActivity
            var shouldExport = false
            val saveState = stateHandler[EditorSaveState::class]

            // With no broadcast action, ExportMode decides: ordinal 0 always exports, 1 exports
            // only when hasChanges(false) is true, and 2 never exports. Without an export, M0
            // returns the source URI as both source and result.
            if (activity.broadcastName == null) {
                activity.L0(stateHandler)
                val saveSettings = stateHandler[SaveSettings::class]

                shouldExport = when ((saveSettings.N.h(saveSettings, SaveSettings.R[3]) as ExportMode).ordinal) {
                    0 -> true
                    1 -> saveState.hasChanges(false)
                    2 -> false
                    else -> throw NoWhenBranchMatchedException()
                }

                if (!shouldExport) {
                    val sourceUri = stateHandler[LoadSettings::class].source
                    activity.M0(sourceUri, sourceUri, false)
                }
            }

            // With a broadcast action, output resolution always runs even when shouldExport is
            // false; I0 then only starts the render service and returns without exporting.
            if (activity.broadcastName != null || shouldExport) {
                val onRationaleCallback = ShowPermissionRationaleAction(activity)
                val onCompleteAction = { I0(activity, saveState, shouldExport) }

                // Cleared so that an output URI from an earlier save is never reused when the new
                // resolution fails or yields null.
                saveState.outputUri = null
                val saveSettings = saveState.getStateModel(SaveSettings::class.java)
                val properties = SaveSettings.R

                // OutputSource ordinal 0 creates a temp file, 1 uses the URI from the settings,
                // and 2 passes the directory and file name to n0_2.b; only ordinal 2 can trigger a
                // permission rationale.
                when ((saveSettings.P.h(saveSettings, properties[5]) as OutputSource).ordinal) {
                    0 -> {
                        val suffix = saveState.resolveSaveMode().fileExtension
                        try {
                            // The temp file is named with the prefix "imgly_" plus the save mode's
                            // extension and is placed in the default temp directory.
                            saveState.outputUri = Uri.fromFile(File.createTempFile("imgly_", suffix))
                            onCompleteAction.invoke()
                        } catch (e: IOException) {
                            e.printStackTrace()
                            // On failure, the main thread restores the orientation that N0 locked
                            // and offers the user the cancel dialog.
                            ThreadUtils.runOnMainThread {
                                activity.Q0()
                                activity.S0()
                            }
                        }

                    }
                    1 -> {
                        // The configured URI may be null, and the export continues with it
                        // unchanged.
                        saveState.outputUri = saveSettings.M.h(saveSettings, properties[2]) as Uri?
                        onCompleteAction.invoke()
                    }
                    2 -> {
                        val format = saveState.resolveSaveMode()
                        val directory = saveSettings.K.h(saveSettings, properties[0]) as String?
                        val fileName = saveSettings.L.h(saveSettings, properties[1]) as String?
                        n0_2.b(
                                activity,
                                format,
                                directory ?: "",
                                SaveSettings.T(fileName ?: System.currentTimeMillis().toString()),
                                SaveUriCallback(saveState, onRationaleCallback, onCompleteAction))
                    }
                }
            }
        }
    }

    /**
     * Builds the result in the background and finishes the editor if [K0] allows it.
     */
    fun M0(sourceUri: Uri?, resultUri: Uri?, isExport: Boolean) {
        // The status is EXPORT_DONE when isExport is true and DONE_WITHOUT_EXPORT otherwise;
        // unlike J0, this path does not set the product on the builder.
        val activity = this
        object : ThreadUtils.h_2("OnResultSaving" + System.identityHashCode(null)) {
            override fun run() {
                val resultBuilder = EditorSDKResult.Builder(if (isExport) {
                    EditorSDKResult.Status.EXPORT_DONE
                } else {
                    EditorSDKResult.Status.DONE_WITHOUT_EXPORT
                })

                resultBuilder.setSettingsList(activity.stateHandler.g())
                resultBuilder.setSourceUri(sourceUri)
                // The result URI is added as an extra under resultUriKey only when it is not null.
                resultUri?.let {
                    val result = resultBuilder.result
                    result.intent.putExtra(result.resultUriKey.key, Uri::class, it)
                }

                // K0 runs inside this task and not through runOnMainThread, so an override should
                // not touch views.
                val shouldFinish = activity.K0(resultBuilder.result)
                if (shouldFinish) {
                    // The finishing flag is set in the task before the main thread calls finish.
                    activity.stateHandler[EditorShowState::class].finishing = true
                }
                ThreadUtils.runOnMainThread {
                    // ProgressState.y() runs on the main thread even when K0 returns false and the
                    // editor stays open.
                    activity.stateHandler[ProgressState::class].y()
                    if (shouldFinish) {
                        activity.P0(resultBuilder)
                        activity.finish()
                    }
                }
            }
        }.b()
    }

    /**
     * Returns true if the editor should finish after the result was built.
     */
    open fun K0(result: EditorSDKResult): Boolean {
        // By default the editor always finishes once the result is built.
        return true
    }

    /**
     * Sets up an canceled result and finish the editor.
     */
    fun J0() {
        val stateHandler = stateHandler
        val loadSettings = stateHandler[LoadSettings::class]
        val resultBuilder = EditorSDKResult.Builder(EditorSDKResult.Status.CANCELED)
        resultBuilder.setProduct(stateHandler.product)
        resultBuilder.setSourceUri(loadSettings.source)
        resultBuilder.setSettingsList(stateHandler.g())
        // Drops this reference to the state handler and clears it when none is left
        if (!stateHandler.B && stateHandler.z.decrementAndGet() <= 0) {
            stateHandler.B = true
            q1_2.e(stateHandler.y)
            stateHandler.y.clear()
        }
        // The result is set before finish, because Android reads the activity result when the
        // activity finishes.
        P0(resultBuilder)
        finish()
    }

    /**
     * Delivers the result as broadcast if a broadcast action is set, else as activity result.
     */
    fun P0(result: EditorSDKResult.Builder) {
        // When an action is set, the result intent is broadcast, restricted to receivers holding
        // broadcastPermission, and no activity result is set.
        val action = broadcastName
        if (action != null) {
            val intent = result.intent
            intent.setAction(action)
            sendBroadcast(intent, broadcastPermission)
        } else {
            // Ordinal 0 maps to RESULT_CANCELED and ordinals 2 and 4 map to RESULT_OK; any other
            // or null status sets nothing, so the caller receives Android's default
            // RESULT_CANCELED.
            when (result.status?.ordinal) {
                0 -> setResult(Activity.RESULT_CANCELED, result.intent)
                2, 4 -> setResult(Activity.RESULT_OK, result.intent)
            }
        }
    }

    // region RESUME
    override fun onResume() {
        super.onResume()
        // This is paired with the decrement in onPause, so the counter stays balanced across
        // resume and pause cycles.
        RoxSaveOperation.instancedForceLowPriority.incrementAndGet()
        try {
            // Any error from the sticker provider is swallowed, so a missing or failing sticker
            // module never breaks resume or pause.
            stateHandler[SmartStickerConfig::class].startProvider()
        } catch (ignore: NoClassDefFoundError) {
        } catch (ignore: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            stateHandler[SmartStickerConfig::class].stopProvider()
        } catch (ignore: NoClassDefFoundError) {
        } catch (ignore: Exception) {
        }
        RoxSaveOperation.instancedForceLowPriority.decrementAndGet()
        t_2.b()
        t_2.c.disable()
    }

    override fun onDestroy() {
        // Paired with stateHandler.o(this) in onCreate.
        stateHandler.y(this)
        super.onDestroy()
    }
    // endregion

    /**
     * Called before a save without broadcast action decides whether to export.
     */
    open fun L0(handler: StateHandler) {

    }

    /**
     * Marked final so that every permission result reaches PermissionRequester.
     */
    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionRequester.dispatchResult(requestCode, permissions, grantResults)
    }

    final override fun onBackPressed() {
        // An open cancel-confirmation dialog is handled first, and its dismissal consumes the back
        // press.
        val dialog = (rootView as ViewGroup).findViewById<View>(R.id.confirmCancelDialogId)
        if (dialog is ConfirmDialog) {
            dialog.dismissListener.onClick(dialog)
            return
        }

        // Otherwise, a MenuToolPanel calls L(), a cancelable panel calls H(), and any other panel
        // calls G().
        if (menuState.A() is MenuToolPanel) {
            menuState.L()
        } else if (menuState.A().isCancelable) {
            menuState.H()
        } else {
            menuState.G()
        }
    }

    companion object {

        /**
         * Returns true if the timeline of the video is long enough to proceed
         */
        @JvmStatic
        fun H0(activity: EditorActivity): Boolean {
            // Only loadStatus 4 is checked; any other status lets the save proceed.
            val loadState = activity.stateHandler[LoadState::class]

            if (loadState.loadStatus == 4) {
                val trimSettings = activity.stateHandler[TrimSettings::class]
                // Example: Q() is 0, so w() = 5e9 is used; with V() = 1e9 and T() = 5e9, the
                // difference of 4e9 is less than 5e9, so the dialog is shown and the method
                // returns false.
                val current = trimSettings.Q().takeIf { it > 0L }
                        ?: trimSettings.getStateModel(VideoState::class.java).w()

                if (current - trimSettings.V() < trimSettings.T()) {
                    // When R0 has already shown its alert, the confirm dialog is skipped; in both
                    // cases N0 does not save.
                    if (!activity.R0()) {
                        // Time line so small, we will show a warning dialog
                        ConfirmDialog(activity).apply {
                            // Confirming opens the composition menu so the user can add clips.
                            confirmListener = ConfirmDialog.ConfirmCallback(ShowCompositionMenuAction(activity))
                        }.showConfirm(activity.rootView,
                                activity.getString(R.string.pesdk_editor_title_compositionTooShort),
                                activity.getString(R.string.pesdk_editor_text_compositionTooShort, u0_2.a(trimSettings.T(), TimeUnit.NANOSECONDS)),
                                activity.getString(R.string.pesdk_editor_compositionToShort_ok),
                                activity.getString(R.string.pesdk_editor_compositionToShort_cancel))
                    }
                    return false
                }
            }

            return true
        }

        /**
         * Starts the render service if available and, if requested, the export itself.
         */
        @JvmStatic
        fun I0(activity: EditorActivity, saveState: EditorSaveState, shouldExport: Boolean) {
            val stateHandler = activity.stateHandler
            val action = activity.broadcastName
            val permission = activity.broadcastPermission
            if (RenderServiceLookup.RENDER_SERVICE_AVAILABLE) {
                // Start the service
                val intent = Intent(activity, RenderServiceLookup.RENDER_SERVICE_CLASS)
                // A null state handler id is sent as -1.
                intent.putExtra("STATE_HANDLER_ID", stateHandler.x ?: -1)
                intent.putExtra("BROADCAST_ACTION", action)
                intent.putExtra("BROADCAST_PERMISSION", permission)
                // From Android O on, the service must be started with startForegroundService and
                // must then call startForeground within the system's time limit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(intent)
                } else {
                    activity.startService(intent)
                }
            }

            // Without an export, only the render service is started.
            if (!shouldExport) {
                return
            }
            val progressState = activity.stateHandler[ProgressState::class]
            // compareAndSet makes the progress start event fire only once, even if I0 runs again.
            if (progressState.y.compareAndSet(false, true)) {
                progressState.b("ProgressState.EXPORT_START", false)
            }

            val exportCallback = SaveCallbackAdapter(ResultSaveCallback(activity))
            // The saving flag is set before the start event, so a later e0 rejects a new save.
            saveState.saving = true
            saveState.b("EditorSaveState.EXPORT_START", false)

            // Export through the visible render view if there is one, else on the render thread
            val renderView = saveState.getStateModel(EditorShowState::class.java).previewView
            // With a preview view, the callback is stored on saveState and the view renders in the
            // background; otherwise the callback goes directly to ExportRunnable, and saveState
            // keeps none.
            if (renderView != null) {
                saveState.saveCallback = exportCallback
                renderView.allowBackgroundRender = true
                renderView.render(true)
            } else {
                saveState.saveCallback = null
                ThreadUtils.a()
                ThreadUtils.b().m(ExportRunnable(saveState, activity, exportCallback))
            }
        }
    }
}
