/*
 * For action 0, shares the stored image URI through the activity's sharer helper, aimed at one
 * fixed app package. Both the helper and the URI must be non-null at click time, or the null
 * checks throw before anything is shared.
 */
package app.sticker2;

import android.net.Uri;
import android.view.View;

import com.velrelia.stickereditor.ShareActivitySingle;

import kotlin.jvm.internal.Intrinsics;
import app.editor.ShareCmacHelper;

public final class WhatsAppShareClickListener2 implements View.OnClickListener {
    public final int action;
    public final Object holder;
    public final Object target;

    public WhatsAppShareClickListener2(Object obj, Object obj2, int i) {
        this.action = i;
        this.target = obj;
        this.holder = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ShareActivitySingle shareActivity = (ShareActivitySingle) this.target;
                Uri bitmapData = (Uri) this.holder;
                int initialValue = ShareActivitySingle.initialValue;
                Intrinsics.checkNotNullParameter(shareActivity, "this$0");
                ShareCmacHelper shareCmacHelper = shareActivity.sharer;
                Intrinsics.checkNotNull(shareCmacHelper);
                Intrinsics.checkNotNull(bitmapData);
                // The package string selects the target app. How a missing app is handled is left
                // to shareImage.
                shareCmacHelper.shareImage(bitmapData, "com.whatsapp");
                return;
        }
    }
}
