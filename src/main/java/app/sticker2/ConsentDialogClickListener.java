/*
 * Click handler for the consent dialog's personalized-ads choice. For action code 0 it closes the
 * dialog held by the main activity, thanks the user with a snackbar and records PERSONALIZED
 * consent with the ads consent library. Other codes do nothing. It mirrors
 * ConsentNonPersonalizedClickListener, which differs only in the status it stores.
 */
package app.sticker2;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.velrelia.stickereditor.MainActivity;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import kotlin.jvm.internal.Intrinsics;
import app.sticker.render.StickerUtils;
import editor.ui.ErrorDialog;
import editor.ui.ResultHolder;
import thug.life.photo.sticker.maker.R;

public final class ConsentDialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ConsentDialogClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                int defaultSlot = MainActivity.defaultSlot;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Dialog dialog = mainActivity.getConsentDialog();
                // The dialog must exist when the button is clicked; a null dialog throws here,
                // before any consent is stored.
                Intrinsics.checkNotNull(dialog);
                dialog.cancel();
                String string = mainActivity.getString(R.string.thank_you);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.thank_you)");
                StickerUtils.showSnackbar(mainActivity, string);
                // Consent is written last, so it is saved only if closing the dialog and showing
                // the snackbar succeeded.
                ConsentInformation.getInstance(mainActivity).setConsentStatus(ConsentStatus.PERSONALIZED);
                return;
        }
    }
}
