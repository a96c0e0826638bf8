/*
 * Click handler for the share-the-app button. For action 0 it sends a plain-text SEND intent
 * through a chooser. The text is a promotional string followed by the app's package name. The
 * activity's sharer helper provides the strings and the context that launches the chooser.
 */
package app.sticker2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velrelia.stickereditor.ShareActivitySingle;


import kotlin.jvm.internal.Intrinsics;
import app.editor.ShareCmacHelper;
import thug.life.photo.sticker.maker.R;

public final class ShareInputClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ShareInputClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ShareActivitySingle shareActivity = (ShareActivitySingle) this.target;
                int initialValue = ShareActivitySingle.initialValue;
                Intrinsics.checkNotNullParameter(shareActivity, "this$0");
                // The sharer must be set before the click; a null helper throws here.
                ShareCmacHelper shareCmacHelper = shareActivity.sharer;
                Intrinsics.checkNotNull(shareCmacHelper);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("text/plain");
                // The package name is appended directly after the string, so any space or
                // separator has to be part of the string resource. The helper's first value must
                // be a Context.
                intent.putExtra("android.intent.extra.TEXT", shareCmacHelper.getString3(R.string.check_out_thug_life_app) + ((Context) shareCmacHelper.getFirst()).getPackageName());
                ((Context) shareCmacHelper.getFirst()).startActivity(Intent.createChooser(intent, shareCmacHelper.getString3(R.string.share_thug_life_maker)));
                return;
        }
    }
}
