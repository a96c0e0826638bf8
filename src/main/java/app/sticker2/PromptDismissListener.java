/*
 * Shared, stateless dialog button handler that only dismisses the clicked dialog; one static
 * INSTANCE is available for reuse.
 */
package app.sticker2;

import android.content.DialogInterface;

public final class PromptDismissListener implements DialogInterface.OnClickListener {
    public static final PromptDismissListener INSTANCE = new PromptDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
