/*
 * Click handler that shares one image Uri from ShareActivitySingle through the activity's
 * ShareCmacHelper, aimed at a fixed app package name. Every value of k takes the same default
 * branch.
 */
package app.sticker2;

import kotlin.jvm.internal.Intrinsics;
import android.net.Uri;
import android.view.View;

import app.editor.ShareCmacHelper;
import com.velrelia.stickereditor.ShareActivitySingle;

public final class ShareClickListener implements View.OnClickListener{
    public final int k;
    public final Object target;
    public final Object extra;

    public ShareClickListener(Object target, Object extra, int k) {
        this.k = k;
        this.target = target;
        this.extra = extra;
    }
    @Override
    public void onClick(View view) {
        switch (k) {
            default:
                ShareActivitySingle activity = (ShareActivitySingle)target;
                Uri mediaUri = (Uri)extra;
                int defaultFlags = ShareActivitySingle.initialValue;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ShareCmacHelper cmacHelper = activity.sharer;
                // The helper and the Uri are both required; either one being null throws here,
                // before shareImage is reached.
                Intrinsics.checkNotNull(cmacHelper);
                Intrinsics.checkNotNull(mediaUri);
                // The second argument is a fixed package name, so the share request always names
                // that one app.
                cmacHelper.shareImage(mediaUri, "com.facebook.katana");
                break;
        }

    }
}
