/*
 * One click listener class whose behaviour depends on the type given at construction. Type 0
 * treats the activity as the MainActivity: it logs a select_content analytics event naming the
 * Take Photo button on the IO dispatcher, then opens the camera behind the permission check. Any
 * other type does nothing when clicked.
 */
package app.sticker2;

import androidx.appcompat.app.AppCompatActivity;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Pair;
import android.view.View;
import android.widget.Button;

import analytics.EventLogger;
import com.velrelia.stickereditor.MainActivity;
import databinding.MainBinding;


public final class SwitchingClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch; only 0 has a case.
     */
    public final int type;
    public final AppCompatActivity activity;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    // This cast throws ClassCastException unless the listener was built with a
                    // MainActivity.
                    MainActivity activity = (MainActivity) this.activity;
                    // Log the tap as an analytics event before taking a photo.
                    Pair[] params = new Pair[3];
                    MainBinding binding = activity.binding;
                    String itemId = Integer.toString(((Button) binding.takePhotoButton).getId());
                    params[0] = new Pair<>("item_id", itemId);
                    MainBinding nameBinding = activity.binding;
                    // item_name repeats the button's view id as text, the same value as item_id.
                    String itemName = Integer.toString(((Button) nameBinding.takePhotoButton).getId());
                    params[1] = new Pair<>("item_name", itemName);
                    params[2] = new Pair<>("content_type", "Take Photo Menu button");
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new EventLogger.LogEventTask(params, activity, "select_content", null));
                    // The camera opens right after the log task is launched, without waiting for
                    // it.
                    activity.openCameraWithPermission();
                    return;
                }
        }
    }

    public SwitchingClickListener(AppCompatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
