/*
 * Completes a camera preview session: when run, it calls y on the shared ProgressState, hands the
 * built EditorSDKResult intent back to the caller as an OK result, and closes the activity.
 */
package app.editor.glue;

import ly.img.android.pesdk.backend.model.EditorSDKResult;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity;

public final class CameraResultRunnable implements Runnable {
    public final CameraPreviewActivity activity;
    public final EditorSDKResult.Builder result;

    public CameraResultRunnable(CameraPreviewActivity cameraPreviewActivity, EditorSDKResult.Builder builder) {
        this.activity = cameraPreviewActivity;
        this.result = builder;
    }

    @Override
    public final void run() {
        CameraPreviewActivity cameraPreviewActivity = this.activity;
        EditorSDKResult.Builder builder = this.result;
        // Both captured values must be non-null, or run throws before touching the activity.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraPreviewActivity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(builder, "$result");
        cameraPreviewActivity.getStateHandler().k(ProgressState.class).y();
        // -1 is Activity.RESULT_OK, so the caller receives a successful result whose data is the
        // intent produced by the builder.
        cameraPreviewActivity.setResult(-1, builder.getIntent());
        // finish comes after setResult so that the result is in place when the activity closes and
        // is delivered to the caller.
        cameraPreviewActivity.finish();
    }
}
