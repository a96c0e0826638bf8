/*
 * Handles the Open Photo button. It builds a select_content analytics event describing the button,
 * launches the logging on the IO dispatcher in the activity's lifecycle scope, then opens the
 * gallery behind the permission check.
 */
package app.sticker2;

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

public final class OpenPhotoMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        // Log the tap as an analytics event before opening the menu.
        Pair[] params = new Pair[3];
        MainBinding binding = activity.binding;
        // Both item_id and item_name carry the button's view id as decimal text, so the two fields
        // always hold the same value.
        String itemId = Integer.toString(((Button) binding.openPhotoButton).getId());
        params[0] = new Pair<>("item_id", itemId);
        MainBinding nameBinding = activity.binding;
        String itemName = Integer.toString(((Button) nameBinding.openPhotoButton).getId());
        params[1] = new Pair<>("item_name", itemName);
        params[2] = new Pair<>("content_type", "Open Photo Menu button");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new EventLogger.LogEventTask(params, activity, "select_content", null));
        // This runs as soon as launch returns, so the gallery opens without waiting for the event
        // log to finish or succeed.
        activity.openGalleryWithPermission();
    }

    public OpenPhotoMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
