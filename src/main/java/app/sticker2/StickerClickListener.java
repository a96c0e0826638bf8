/*
 * Click handler that reports a sticker by its resource name through
 * StickerBottomSheetFragment.notifyStickerSelected, passing 0 as the third argument.
 */
package app.sticker2;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class StickerClickListener implements View.OnClickListener {
    public final StickerBottomSheetFragment owner;
    public final String stickerResourceName;
    public StickerClickListener(StickerBottomSheetFragment owner, String stickerResourceName) {
        this.owner = owner;
        this.stickerResourceName = stickerResourceName;
    }
    @Override
    public void onClick(View view) {
            StickerBottomSheetFragment owner = this.owner;
            String stickerResourceName = this.stickerResourceName;
            // These checks run on each click, so a null owner or name throws when the cell is
            // tapped, not when the listener is built.
            Intrinsics.checkNotNullParameter(owner, "this$0");
            Intrinsics.checkNotNullParameter(stickerResourceName, "$stickerResourceName");
            StickerBottomSheetFragment.notifyStickerSelected(owner, stickerResourceName, 0);
    }
}
