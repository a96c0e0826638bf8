/*
 * Receives the uri chosen through an activity result launcher. When a uri was chosen, it starts
 * GalleryImportTask for it in the main activity's lifecycle scope.
 */
package app.sticker2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import android.net.Uri;

import com.velrelia.stickereditor.MainActivity;

public final class GalleryResultCallback implements androidx.activity.result.ActivityResultCallback<Uri> {
    public final MainActivity activity;

    @Override
    public final void onActivityResult(Uri result) {
        MainActivity activity = this.activity;
        Uri uri = (Uri) result;
        // A null result, as when the picker is cancelled, starts nothing.
        if (uri != null) {
            // Because the task runs in the lifecycle scope, it is cancelled if the activity is
            // destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GalleryImportTask(activity, uri, null));
        }
    }

    public GalleryResultCallback(MainActivity activity) {
        this.activity = activity;
    }
}
