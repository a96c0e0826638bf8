package app.editor.glue;

import ly.img.android.pesdk.backend.model.EditorSDKResult;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity;

/**
 * Hands back the builder's b as an OK result, then closes the camera activity.
 */
public final class CameraResultRunnable implements Runnable {
    public final CameraPreviewActivity activity;
    public final EditorSDKResult.a_2 result;

    public CameraResultRunnable(CameraPreviewActivity cameraPreviewActivity, EditorSDKResult.a_2 builder) {
        this.activity = cameraPreviewActivity;
        this.result = builder;
    }

    @Override
    public final void run() {
        CameraPreviewActivity cameraPreviewActivity = this.activity;
        EditorSDKResult.a_2 builder = this.result;
        dh.l_2.l(cameraPreviewActivity, "this$0");
        dh.l_2.l(builder, "$result");
        cameraPreviewActivity.getStateHandler().k(ProgressState.class).y();
        // The result must be set before finish or the caller does not receive it. -1 is
        // Activity.RESULT_OK.
        cameraPreviewActivity.setResult(-1, builder.b);
        cameraPreviewActivity.finish();
    }
}
