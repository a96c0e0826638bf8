package app.sticker2;

import android.view.View;
import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;
import editor.ui.ErrorDialog;
import editor.ui.ResultHolder;

/**
 * Branch split from ConsentDialogClickListener, into which R8 merged it: no caller in the tree
 * passes this action to ConsentDialogClickListener, and ErrorDialog handles its own buttons (see
 * excluded-sources.txt).
 */
public final class ErrorDialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ErrorDialogClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default:
                ErrorDialog errorDialog = (ErrorDialog) this.target;
                int defaultFlags = ErrorDialog.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(errorDialog, "this$0");
                ResultHolder resultHolder = errorDialog.resultHolder;
                if (resultHolder != null) {
                    resultHolder.callback.invoke(Boolean.TRUE);
                }
                ViewGroup viewGroup = errorDialog.parentGroup;
                if (viewGroup != null) {
                    viewGroup.removeView(errorDialog);
                }
                // Cleared whether or not a removal happened, so the dialog always ends detached.
                errorDialog.parentGroup = null;
                return;
        }
    }
}
