package app.sticker2;

import android.net.Uri;

import com.velrelia.stickereditor.MainActivity;

public final class GalleryResultCallback implements androidx.activity.result.b_2 {
    public final MainActivity activity;

    @Override
    public final void a(Object result) {
        MainActivity activity = this.activity;
        Uri uri = (Uri) result;
        // A null Uri means nothing was picked, so no import task is created.
        if (uri != null) {
            d7.g0_2.h(m8.r_2.f(activity), null, new GalleryImportTask(activity, uri, null), 3);
        }
    }

    public GalleryResultCallback(MainActivity activity) {
        this.activity = activity;
    }
}
