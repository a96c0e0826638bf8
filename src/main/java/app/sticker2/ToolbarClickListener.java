/*
 * For action 0, opens the rate-app dialog from the share screen. The dialog is configured with the
 * launcher icon, a threshold of 5, a colour resource, the store URL from resources and the default
 * feedback listener. For that code the target must be a ShareActivitySingle, even though the
 * field's type is wider.
 */
package app.sticker2;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velrelia.stickereditor.ShareActivitySingle;


import kotlin.jvm.internal.Intrinsics;
import feedback.FeedbackListeners;
import rating.RateAppDialog;
import thug.life.photo.sticker.maker.R;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final AppCompatActivity target;

    public ToolbarClickListener(AppCompatActivity activity, int i) {
        this.action = i;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ShareActivitySingle shareActivity = (ShareActivitySingle) this.target;
                int initialValue = ShareActivitySingle.initialValue;
                Intrinsics.checkNotNullParameter(shareActivity, "this$0");
                RateAppDialog.Builder builder = new RateAppDialog.Builder(shareActivity);
                builder.icon = shareActivity.getResources().getDrawable(R.mipmap.ic_launcher);
                builder.threshold = 5.0f;
                // ratingColor receives the colour's resource id, not a resolved colour value.
                builder.ratingColor = R.color.yellow_color_picker;
                builder.playStoreUrl = shareActivity.getResources().getString(R.string.playstore_url);
                builder.submitListener = FeedbackListeners.DEFAULT;
                // A new dialog is built and shown on every click.
                new RateAppDialog(shareActivity, builder).show();
                return;
        }
    }
}
