/*
 * Click handler on the share screen that, for action 0, lets the user save the image through the
 * system document picker. It builds a CREATE_DOCUMENT intent for the image URI, with a suggested
 * PNG file name, and starts it for a result. If no app can handle that intent, the user gets a
 * snackbar instead. Any other action code does nothing.
 */
package app.sticker2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velrelia.stickereditor.ShareActivitySingle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import app.sticker.render.StickerUtils;
import thug.life.photo.sticker.maker.R;

public final class SaveDocumentClickListener implements View.OnClickListener {
    public final int action;
    public final Object holder;
    public final Object target;

    public SaveDocumentClickListener(Object obj, Object obj2, int i) {
        this.action = i;
        this.target = obj;
        this.holder = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Uri uri = (Uri) this.target;
                ShareActivitySingle shareActivity = (ShareActivitySingle) this.holder;
                int initialValue = ShareActivitySingle.initialValue;
                Intrinsics.checkNotNullParameter(shareActivity, "this$0");
                // With no image URI the click does nothing.
                if (uri != null) {
                    try {
                        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                        intent.addCategory("android.intent.category.OPENABLE");
                        intent.setDataAndType(uri, "image/*");
                        // The suggested name is the prefix resource, a dash, the current time as
                        // yyyy-MM-dd_HH-mm-ss, and then .png. Locale.US keeps the digits in ASCII
                        // whatever the device language is.
                        intent.putExtra("android.intent.extra.TITLE", shareActivity.getString(R.string.application_file_path_prefix) + "-" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date()) + ".png");
                        // The picker's answer comes back to this activity's onActivityResult with
                        // request code 1.
                        shareActivity.startActivityForResult(intent, 1);
                        return;
                    } catch (ActivityNotFoundException e) {
                        String message = shareActivity.getString(R.string.photo_gallery_app_not_available);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.photo…allery_app_not_available)");
                        StickerUtils.showSnackbar(shareActivity, message);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
