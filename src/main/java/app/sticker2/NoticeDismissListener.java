/*
 * Shared, stateless dialog button handler that only dismisses the clicked dialog; one static
 * INSTANCE is available for reuse.
 */
package app.sticker2;

import android.content.DialogInterface;

public final class NoticeDismissListener implements DialogInterface.OnClickListener {
    public static final NoticeDismissListener INSTANCE = new NoticeDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
