package app.sticker2;

import android.view.View;
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Branch split from SnackbarCameraClickListener, into which R8 merged it: CameraPreviewActivity's
 * camera switch button.
 */
public final class SwitchCameraClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public SwitchCameraClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default:
                CameraPreviewActivity cameraActivity = (CameraPreviewActivity) this.target;
                int cameraState = CameraPreviewActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(cameraActivity, "this$0");
                // The clicked view is passed straight through to onSwitchCamera.
                cameraActivity.onSwitchCamera(view);
                return;
        }
    }
}
