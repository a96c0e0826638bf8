package app.sticker2;

import android.view.View;
import com.velrelia.stickereditor.imgly.ThugStickerViewHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Branch split from SnackbarCameraClickListener, into which R8 merged it: no caller in the tree
 * passes this action to SnackbarCameraClickListener. This class waits for ThugStickerViewHolder (see
 * excluded-sources.txt).
 */
public final class StickerHolderClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public StickerHolderClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default:
                ThugStickerViewHolder.handleClick((ThugStickerViewHolder) this.target, view);
                return;
        }
    }
}
