package app.sticker2;

import android.view.View;
import android.widget.Button;

import analytics.EventLogger;
import com.velrelia.stickereditor.MainActivity;
import databinding.MainBinding;

import ly.img.android.pesdk.ui.activity.CameraPreviewActivity;

/**
 * Type 0 expects a MainActivity and any other value a CameraPreviewActivity. A mismatched activity
 * throws ClassCastException.
 */
public final class SwitchingClickListener implements View.OnClickListener {
    public final int type;
    public final androidx.appcompat.app.c_2 activity;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    MainActivity activity = (MainActivity) this.activity;
                    // Log the tap as an analytics event before taking a photo.
                    wc.e[] params = new wc.e[3];
                    MainBinding binding = activity.binding;
                    // item_id and item_name are both the take-photo button's view id as text.
                    String itemId = Integer.toString(((Button) binding.takePhotoButton).getId());
                    params[0] = new wc.e<>("item_id", itemId);
                    MainBinding nameBinding = activity.binding;
                    String itemName = Integer.toString(((Button) nameBinding.takePhotoButton).getId());
                    params[1] = new wc.e<>("item_name", itemName);
                    params[2] = new wc.e<>("content_type", "Take Photo Menu button");
                    d7.g0_2.h(m8.r_2.f(activity), qd.j0_2.b, new EventLogger.LogEventTask(params, activity, "select_content", null), 2);
                    // The photo is taken right after the event task is handed off, without waiting
                    // for the task.
                    activity.takePhoto();
                    return;
                }
            default:
                {
                    CameraPreviewActivity activity = (CameraPreviewActivity) this.activity;
                    // The clicked view is passed straight through to the camera activity.
                    activity.onTakePicture(view);
                    return;
                }
        }
    }

    public SwitchingClickListener(androidx.appcompat.app.c_2 activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
