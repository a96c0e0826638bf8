/*
 * Runs the PESDK photo editor with this app's preview, save settings and share step. onCreate
 * hands the activity to the CustomEditorPreview, which is found by a depth-first walk of the
 * window's view tree and cached once found, and points saving at the DCIM directory with a
 * timestamped file name and the gallery output source. The pause, resume and finishing-destroy
 * callbacks forward matching events to the preview's showState, and a finished save opens
 * ShareActivitySingle with the saved image's uri. Zoom changes update the zoom label.
 */
package com.velrelia.stickereditor.imgly

import app.sticker.render.getExtraSupport
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.settings.SettingsList
import c4.EditorCallbacks
import com.velrelia.stickereditor.ShareActivitySingle
import com.velrelia.stickereditor.imgly.preview.CustomEditorPreview
import app.sticker.filters.ErrorLogger
import thug.life.photo.sticker.maker.R
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.activity.EditorActivity
import license.Product
import app.blend.OutputSource

class ImglyEditorActivity : EditorActivity(), EditorCallbacks {

    companion object {
        const val DEFAULT_INDEX = 0
    }
    private var preview: CustomEditorPreview?=null
    private lateinit var zoomText: TextView
    /**
     * Reads the saved image's uri from the result intent and, when present, logs it and opens
     * ShareActivitySingle on it; shouldRelease is then set to false, the settings list is released
     * here, and false is returned.
     */
    override fun K0(result: EditorSDKResult): Boolean {
        val uri = result.intent.getExtraSupport(result.resultUriKey.key, Uri::class)
        if (uri != null) {
            ErrorLogger.log("SaveImageUri",uri.toString())
            val intent = Intent(this, ShareActivitySingle::class.java)
            intent.data = uri

            startActivity(intent)
        }
        result.shouldRelease = false
        (result.settingsList.value as SettingsList).release()
        return false
    }
    override fun N0() {
        val currentPreview = getPreview()
        // A missing preview makes s() null, which is not 1.0f, so that case also takes the posted
        // path.
        val shouldFitImage = currentPreview?.s() != 1.0f


        if (shouldFitImage) {
            // Delay with at least one frame to let other listeners react too.
            Handler(Looper.getMainLooper()).post {
                super.N0()
            }
        } else {
            super.N0()
        }
    }
    /**
     * Searches depth-first in child order: a matching child wins before its own children are
     * searched, and null comes back when no view in the tree matches.
     */
    fun findPreview(viewGroup: ViewGroup): CustomEditorPreview? {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child is CustomEditorPreview) {
                return child
            }
            if (child is ViewGroup) {
                findPreview(child)?.let { return it }
            }
        }
        return null
    }
    fun getPreview(): CustomEditorPreview? {
        // Only a found preview is cached; while none exists the whole tree is walked again on each
        // call.
        if (preview == null) {
            val decorView = window.decorView.rootView as ViewGroup
            preview = findPreview(decorView)
        }
        return preview
    }
    override fun createSettingsSource(): Product {
        return  Product.PESDK
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        zoomText = findViewById(R.id.zoomText)
        val zoomInfoLayout: LinearLayout = findViewById(R.id.zoomInfoLayout)
        val zoomIcon: AppCompatImageView = findViewById(R.id.zoomIcon)

        val preview=getPreview()
        preview?.setPreviewState(this)


        val photoSettings: PhotoEditorSaveSettings =
            stateHandler.z(PhotoEditorSaveSettings::class.java)
        var fileNamePattern = getString(R.string.application_file_path_prefix) + "-<yyyy-MM-dd_HH-mm-ss>"

        val directory: String
        // Saves the file always to the same directory in the DCIM
         directory =Environment.DIRECTORY_DCIM

        if (null == fileNamePattern) {
            fileNamePattern = when (photoSettings.q()) {
                Product.VESDK -> "vid_<yyyy_MM_dd_HH_mm_ss>"
                else -> "img_<yyyy_MM_dd_HH_mm_ss>"
            }
        }

        // Delegated save settings: directory, file name pattern, output source and pending uri
        val properties = SaveSettings.R
        photoSettings.K.i(photoSettings, properties[0], directory)
        photoSettings.L.i(photoSettings, properties[1], fileNamePattern)
        photoSettings.P.i(photoSettings, properties[5], OutputSource.GALLERY_URI)
        photoSettings.M.i(photoSettings, properties[2], null)
    }

    override fun onDestroy() {
        // isFinishing is false when the activity is destroyed only to be recreated, so SHUTDOWN is
        // sent only when the activity really finishes.
        if (isFinishing){
            getPreview()?.showState?.b("EditorShowState.SHUTDOWN",false)
        }

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        val preview=getPreview()
        if (preview!=null){
            preview.showState.b("EditorShowState.PAUSE", false)
            preview.showState.resumed=false
        }
    }

    override fun onResume() {
        super.onResume()
        val preview=getPreview()
        if (preview!=null){
            preview.showState.b("EditorShowState.RESUME", false)
            // The resumed flag is set after the RESUME event, mirroring onPause, which clears it
            // after PAUSE.
            preview.showState.resumed=true
            preview.t()
        }
    }

    /**
     * Always posts the superclass N0 to the main looper, skipping the s() check in this class's
     * own N0 override.
     */
    override fun L0(stateHandler: StateHandler) {
        Handler(Looper.getMainLooper()).post {
            super.N0()
        }
    }

    override fun onZoomChanged(scale: Int) {
        // The label text comes from the imgly_editor_zoom_value string formatted with the scale.
        zoomText.text =  getString(R.string.imgly_editor_zoom_value, scale)
    }
}
