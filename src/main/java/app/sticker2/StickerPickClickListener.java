package app.sticker2;

import android.net.Uri;
import android.view.View;
import com.velrelia.stickereditor.ShareActivitySingle;
import kotlin.jvm.internal.Intrinsics;
import app.data.DrawableAsset;
import app.editor.ShareCmacHelper;
import app.sticker.StickerAdapter;
import app.sticker.StickerSelectListener;

/**
 * Branches split from ShareUriClickListener, into which R8 merged them: no caller in the tree passes these
 * actions to ShareUriClickListener. This class waits for StickerAdapter (see excluded-sources.txt).
 */
public final class StickerPickClickListener implements View.OnClickListener {
    public final int action;
    public final Object sticker;
    public final Object target;

    public StickerPickClickListener(Object obj, Object obj2, int i) {
        this.action = i;
        this.target = obj;
        this.sticker = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default:
                StickerAdapter stickerAdapter = (StickerAdapter) this.target;
                DrawableAsset drawableSticker = (DrawableAsset) this.sticker;
                Intrinsics.checkNotNullParameter(stickerAdapter, "this$0");
                Intrinsics.checkNotNullParameter(drawableSticker, "$sticker");
                StickerSelectListener stickerSelectListener = stickerAdapter.listener;
                // With no listener registered, the selection is dropped.
                if (stickerSelectListener != null) {
                    stickerSelectListener.onStickerSelected(drawableSticker);
                    return;
                }
                return;
        }
    }
}
