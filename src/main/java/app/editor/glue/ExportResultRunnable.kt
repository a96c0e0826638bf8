/*
 * Builds an export-done result from the camera preview activity's state handler and the given
 * URIs. It then posts the result to the UI thread through CameraResultRunnable.
 */
package app.editor.glue

import android.net.Uri
import extras.putExtra
import license.Product
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity
import ly.img.android.pesdk.utils.ThreadUtils

class ExportResultRunnable(val activity: CameraPreviewActivity, val imageUri: Uri?, val outputUri: Uri?) :
    ThreadUtils.h_2("OnResultSaving") {
    override fun run() {
        val result = EditorSDKResult.Builder(EditorSDKResult.Status.EXPORT_DONE)
        result.setProduct(Product.PESDK)
        result.setSettingsList(activity.getStateHandler().g())
        result.setSourceUri(imageUri)
        // The output URI is stored under the result's own key only when one is given. A null
        // output URI leaves that key unset.
        if (outputUri != null) {
            val sdkResult = result.result
            val keys = sdkResult.resultUriKey
            sdkResult.intent.putExtra(keys.key, Uri::class, outputUri)
        }

        activity.runOnUiThread(CameraResultRunnable(activity, result))
    }
}
