package app.sticker2;

import android.view.View;
import android.view.ViewGroup;

import com.velrelia.stickereditor.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import appupdate.AppUpdater;
import editor.ui.ConfirmDialog;
import editor.ui.ConfirmDialog.ConfirmCallback;

/**
 * One class serves two click actions. Action 0 expects a MainActivity target, and any other value
 * expects a ConfirmDialog. A target of the wrong type fails the cast.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener(Object obj, int i) {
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
                AppUpdater appUpdater = mainActivity.appUpdateManager;
                // With no update manager set, the click does nothing.
                if (appUpdater != null) {
                    appUpdater.completeUpdate();
                    return;
                }
                return;
            default:
                ConfirmDialog confirmDialog = (ConfirmDialog) this.target;
                ConfirmDialog.Companion companion = ConfirmDialog.COMPANION;
                Intrinsics.checkNotNullParameter(confirmDialog, "this$0");
                ConfirmCallback confirmListener = confirmDialog.confirmListener;
                // The callback receives true while the dialog is still attached to its parent.
                if (confirmListener != null) {
                    confirmListener.callback.invoke(Boolean.TRUE);
                }
                ViewGroup viewGroup = confirmDialog.parentGroup;
                if (viewGroup != null) {
                    viewGroup.removeView(confirmDialog);
                    // parentGroup is cleared only after a successful removal, so a repeated click
                    // skips removal.
                    confirmDialog.parentGroup = null;
                    return;
                }
                return;
        }
    }
}
