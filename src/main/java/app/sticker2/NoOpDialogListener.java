/*
 * Shared dialog button handler whose click does nothing; one static INSTANCE is available for
 * reuse.
 */
package app.sticker2;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
