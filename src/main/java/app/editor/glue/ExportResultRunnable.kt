package app.editor.glue

import android.net.Uri
import app.sticker.render.IntentExtras
import license.Product
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity
import ly.img.android.pesdk.utils.ThreadUtils

class ExportResultRunnable(val activity: CameraPreviewActivity, val imageUri: Uri?, val outputUri: Uri?) :
    ThreadUtils.h_2("OnResultSaving") {
    override fun run() {
        val result = EditorSDKResult.a_2(EditorSDKResult.d_2.EXPORT_DONE)
        result.a(Product.PESDK)
        result.b(activity.getStateHandler().g())
        result.c(imageUri)
        if (outputUri != null) {
            val sdkResult = result.c
            val keys = sdkResult.d
            IntentExtras.putValue(sdkResult.a, keys.t, Uri::class, outputUri)
        }

        activity.runOnUiThread(CameraResultRunnable(activity, result))
    }
}
