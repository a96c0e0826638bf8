/*
 * Click handler that opens the privacy policy address, stored as a string resource, through a VIEW
 * intent.
 */
package app.sticker2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.velrelia.stickereditor.MainActivity;

import thug.life.photo.sticker.maker.R;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PrivacyPolicyClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        int slot = MainActivity.defaultSlot;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The address is read from resources at click time, so it follows the current
        // configuration.
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getResources().getString(R.string.privacy_policy_url))));
    }
}
