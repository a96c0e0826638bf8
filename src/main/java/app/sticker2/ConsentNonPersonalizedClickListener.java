/*
 * Click handler for the consent dialog's non-personalized choice. It closes the main activity's
 * consent dialog, thanks the user with a snackbar and stores NON_PERSONALIZED with the ads consent
 * library, in that order.
 */
package app.sticker2;

import android.app.Dialog;
import android.view.View;

import com.velrelia.stickereditor.MainActivity;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import kotlin.jvm.internal.Intrinsics;
import app.sticker.render.StickerUtils;
import thug.life.photo.sticker.maker.R;

public final class ConsentNonPersonalizedClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ConsentNonPersonalizedClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        int defaultSlot = MainActivity.defaultSlot;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Dialog dialog = mainActivity.getConsentDialog();
        // A click with no dialog held by the activity throws here, and consent is then left
        // unchanged.
        Intrinsics.checkNotNull(dialog);
        dialog.cancel();
        String string = mainActivity.getString(R.string.thank_you);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.thank_you)");
        StickerUtils.showSnackbar(mainActivity, string);
        ConsentInformation.getInstance(mainActivity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
    }
}
