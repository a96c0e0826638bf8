/*
 * Dialog button handler that deletes the captured sticker through the fragment's static
 * deleteSticker helper.
 */
package app.sticker2;

import android.content.DialogInterface;

public final class StickerRemoveClickListener implements DialogInterface.OnClickListener {
    public final StickerBottomSheetFragment fragment;
    public final StickerResource stickerResource;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StickerBottomSheetFragment fragment = this.fragment;
        StickerResource stickerResource = this.stickerResource;
        // Only the sticker's id is passed on; the rest of the resource is not read here.
        StickerBottomSheetFragment.deleteSticker(fragment, stickerResource.id, 0);
    }

    public StickerRemoveClickListener(StickerBottomSheetFragment fragment, StickerResource stickerResource) {
        this.fragment = fragment;
        this.stickerResource = stickerResource;
    }
}
