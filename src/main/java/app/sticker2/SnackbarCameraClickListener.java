/*
 * Click handler that, for action 0, dismisses the snackbar it was built with, so the target must
 * be that Snackbar. Other codes do nothing.
 */
package app.sticker2;

import android.view.View;

import com.velrelia.stickereditor.MainActivity;
import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

public final class SnackbarCameraClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public SnackbarCameraClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Snackbar checkingDraftSnackbar = (Snackbar) this.target;
                int defaultSlot = MainActivity.defaultSlot;
                // A null snackbar throws here, instead of being silently ignored.
                Intrinsics.checkNotNullParameter(checkingDraftSnackbar, "$checkingDraftSnackbar");
                checkingDraftSnackbar.dismiss();
                return;
        }
    }
}
