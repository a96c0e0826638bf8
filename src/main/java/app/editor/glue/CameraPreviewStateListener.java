/*
 * Listens for enum-valued events tied to a CameraPreviewActivity and, on each event, calls
 * animateSeekSlider(false, false), but only while that activity is resumed.
 */
package app.editor.glue;

import ly.img.android.pesdk.ui.activity.CameraPreviewActivity;
import ly.img.android.pesdk.utils.s0_2;

public final class CameraPreviewStateListener implements s0_2.a_2<Enum> {
    public final CameraPreviewActivity activity;

    public CameraPreviewStateListener(CameraPreviewActivity cameraPreviewActivity) {
        this.activity = cameraPreviewActivity;
    }

    @Override
    public final void c(Enum enumR) {
        CameraPreviewActivity cameraPreviewActivity = this.activity;
        int i = CameraPreviewActivity.NO_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraPreviewActivity, "this$0");
        // Events that arrive while the activity is not resumed are dropped, so no slider animation
        // is requested on a paused activity.
        if (cameraPreviewActivity.isResumed) {
            cameraPreviewActivity.animateSeekSlider(false, false);
        }
    }
}
