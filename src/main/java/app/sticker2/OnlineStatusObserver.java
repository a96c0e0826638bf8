/*
 * Observes the connectivity flag for the edit screen. Each non-null value is logged and, when the
 * sticker sheet exists, makes its adapter schedule an update, whether the value is true or false.
 */
package app.sticker2;

import androidx.lifecycle.Observer;
import android.util.Log;

import com.velrelia.stickereditor.EditImageActivity;

public final class OnlineStatusObserver implements Observer {
    public final EditImageActivity activity;

    @Override
    public final void onChanged(Object value) {
        EditImageActivity activity = this.activity;
        Boolean isOnline = (Boolean) value;
        // A null value is ignored, with no log and no update.
        if (isOnline != null) {
            boolean online = isOnline;
            Log.d("EditImageActivity", "isOnline:" + online);
            StickerBottomSheetFragment stickerSheet = activity.getStickerBottomSheet();
            if (stickerSheet != null) {
                stickerSheet.getAdapter().scheduleUpdate();
            }
        }
    }

    public OnlineStatusObserver(EditImageActivity activity) {
        this.activity = activity;
    }
}
