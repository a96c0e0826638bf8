/*
 * Starts the editor launch coroutine once, the first time observed data delivers a non-null list
 * while the shared start flag is set. The flag is cleared right after the launch, so later
 * emissions are ignored until its owner sets it again. The coroutine runs in the host activity's
 * lifecycle scope and receives the list, the flag, the uri and the progress callback.
 */
package app.sticker.imgly;

import android.net.Uri;

import androidx.lifecycle.Observer;

import app.util.reflect.StartFlag;
import androidx.lifecycle.LifecycleOwnerKt;
import functions.ProgressCallback;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;

public final class ImglyLoadListener implements Observer {
    public final StartFlag startImgly;
    public final EditorHost host;
    public final boolean flag;
    public final Uri uri;
    public final ProgressCallback progress;


    @Override
    public final void onChanged(final Object o) {
        StartFlag startImgly = this.startImgly;
        EditorHost host = this.host;
        boolean flag = this.flag;
        final Uri uri = this.uri;
        final ProgressCallback progress = this.progress;
        // The value is cast without a check. A non-list value throws ClassCastException, and a
        // null one is skipped.
        List list = (List)o;
        if (list != null) {
            if (startImgly.value) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(host.getActivity()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartImglyTask(host, list, flag, uri, progress));
                startImgly.value = false;
            }
        }
    }

    public ImglyLoadListener(final StartFlag startImgly, final EditorHost host, final boolean flag, final Uri uri, final ProgressCallback progress) {
        super();
        this.startImgly = startImgly;
        this.host = host;
        this.flag = flag;
        this.uri = uri;
        this.progress = progress;
    }
}
