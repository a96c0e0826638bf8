/*
 * Runs when a popup closes: it stops the popup's countdown timer, makes the given layout visible
 * again and then runs the caller's callback, in that order. The layout may be null; the timer and
 * the callback may not.
 */
package app.sticker2;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.velrelia.stickereditor.EditImageActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final CountDownTimer timer;
    public final RelativeLayout layout;
    public final Function0 onDismissCallback;

    public PopupDismissListener(CountDownTimer countDownTimer, RelativeLayout relativeLayout, Function0 function02) {
        this.timer = countDownTimer;
        this.layout = relativeLayout;
        this.onDismissCallback = function02;
    }

    @Override
    public final void onDismiss() {
        CountDownTimer timer = this.timer;
        View layout = this.layout;
        Function0 onDismissCallback = this.onDismissCallback;
        EditImageActivity.Companion companion = EditImageActivity.Companion;
        Intrinsics.checkNotNullParameter(onDismissCallback, "$onDismissCallback");
        // Cancelling first keeps the timer from firing its tick or finish after the popup is gone.
        timer.cancel();
        if (layout != null) {
            // 0 is View.VISIBLE. A null layout is skipped, but the callback still runs.
            layout.setVisibility(0);
        }
        onDismissCallback.invoke();
    }
}
