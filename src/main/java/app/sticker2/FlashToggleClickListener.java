/*
 * Forwards a click on the camera preview's flash button to the activity's onToggleFlashLight,
 * passing the clicked view; the action value does not change the path taken.
 */
package app.sticker2;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.velrelia.stickereditor.ShareActivitySingle;
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity;
import kotlin.jvm.internal.Intrinsics;
import feedback.FeedbackListeners;
import rating.RateAppDialog;
import thug.life.photo.sticker.maker.R;

/**
 * Branches split from ToolbarClickListener, into which R8 merged them: CameraPreviewActivity's flash
 * button.
 */
public final class FlashToggleClickListener implements View.OnClickListener {
    public final int action;
    public final AppCompatActivity target;

    public FlashToggleClickListener(AppCompatActivity activity, int i) {
        this.action = i;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default:
                // The constructor accepts any AppCompatActivity, but this cast throws unless the
                // target is a CameraPreviewActivity.
                CameraPreviewActivity cameraActivity = (CameraPreviewActivity) this.target;
                int cameraState = CameraPreviewActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(cameraActivity, "this$0");
                // A null target fails the check above with a NullPointerException before the
                // toggle runs.
                cameraActivity.onToggleFlashLight(view);
                return;
        }
    }
}
