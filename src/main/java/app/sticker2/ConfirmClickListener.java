package app.sticker2;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;
import editor.ui.ConfirmDialog;
import editor.ui.ConfirmDialog.ConfirmCallback;

/**
 * Branch split from ActionClickListener, into which R8 merged it: no caller in the tree passes
 * this action to ActionClickListener, and ConfirmDialog handles its own buttons (see
 * excluded-sources.txt).
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ConfirmClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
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
