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
 * Branches split from ToolbarClickListener, into which R8 merged them: no caller in the tree passes these
 * actions to ToolbarClickListener. This class waits for CameraPreviewActivity (see excluded-sources.txt).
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
                CameraPreviewActivity cameraActivity = (CameraPreviewActivity) this.target;
                int cameraState = CameraPreviewActivity.o0;
                Intrinsics.checkNotNullParameter(cameraActivity, "this$0");
                cameraActivity.onToggleFlashLight(view);
                return;
        }
    }
}
