package app.sticker2;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity;

/**
 * Branch split from SwitchingClickListener, into which R8 merged it: CameraPreviewActivity's shutter
 * button.
 */
public final class TakePictureClickListener implements View.OnClickListener {
    public final int type;
    public final AppCompatActivity activity;

    @Override
    public final void onClick(View view) {
        switch (type) {
            default:
                {
                    CameraPreviewActivity activity = (CameraPreviewActivity) this.activity;
                    // The clicked view is passed straight through to the camera activity.
                    activity.onTakePicture(view);
                    return;
                }
        }
    }

    public TakePictureClickListener(AppCompatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
