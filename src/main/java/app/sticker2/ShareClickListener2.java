/*
 * Click handler that shares the image at the stored URI through the activity's share helper,
 * passing an empty string as the second argument.
 */
package app.sticker2;

import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.editor.ShareCmacHelper;

import com.velrelia.stickereditor.ShareActivitySingle;

public final class ShareClickListener2 implements View.OnClickListener {
    public final ShareActivitySingle activity;
    public final Uri uri;

    public ShareClickListener2(ShareActivitySingle activity2, Uri uri2) {
        this.activity = activity2;
        this.uri = uri2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ShareActivitySingle activity2 = this.activity;
        Uri uri2 = this.uri;
        int i = ShareActivitySingle.initialValue;
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        ShareCmacHelper shareCmacHelper = activity2.sharer;
        // Both the share helper and the URI must be set before a click; otherwise checkNotNull
        // throws and nothing is shared.
        Intrinsics.checkNotNull(shareCmacHelper);
        Intrinsics.checkNotNull(uri2);
        shareCmacHelper.shareImage(uri2, "");
    }
}
