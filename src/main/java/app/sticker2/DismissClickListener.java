/*
 * Dialog button listener that just dismisses the dialog it is attached to. One shared, stateless
 * INSTANCE serves every dialog, whichever button was pressed.
 */
package app.sticker2;

import android.content.DialogInterface;

// Note: this class implements DialogInterface.OnClickListener
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
