/*
 * Click handler that asks the system to open the saved image in any app that can view images. If
 * no such app exists, it tells the user through a snackbar.
 */
package app.sticker2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.sticker.render.StickerUtils;

import com.velrelia.stickereditor.ShareActivitySingle;

import thug.life.photo.sticker.maker.R;

public final class OpenImageClickListener implements View.OnClickListener {
    public final Uri uri;
    public final ShareActivitySingle activity;

    public OpenImageClickListener(Uri uri, ShareActivitySingle activity) {
        this.uri = uri;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Uri uri = this.uri;
        ShareActivitySingle activity = this.activity;
        int slot = ShareActivitySingle.initialValue;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        try {
            // A null URI makes the click do nothing and shows no message.
            if (uri != null) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(uri, "image/*");
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            String photoGalleryAppNotAvailable = activity.getString(R.string.photo_gallery_app_not_available);
            Intrinsics.checkNotNullExpressionValue(photoGalleryAppNotAvailable, "getString(R.string.photo…allery_app_not_available)");
            StickerUtils.showSnackbar(activity, photoGalleryAppNotAvailable);
        }
    }
}
