/*
 * Dialog button handler that holds a sticker, its list position and its selected flag, all
 * captured when the handler was built. On click it passes them unchanged to the fragment's
 * applySticker.
 */
package app.sticker2;

import android.content.DialogInterface;

public final class StickerApplyClickListener implements DialogInterface.OnClickListener {
    public final StickerBottomSheetFragment fragment;
    public final StickerResource stickerResource;
    /**
     * The position is fixed at construction, so it refers to the list as it stood when the dialog
     * was created.
     */
    public final int position;
    public final boolean isSelected;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StickerBottomSheetFragment fragment = this.fragment;
        StickerResource stickerResource = this.stickerResource;
        int position = this.position;
        boolean isSelected = this.isSelected;
        fragment.applySticker(stickerResource, position, isSelected);
    }

    public StickerApplyClickListener(StickerBottomSheetFragment fragment, StickerResource stickerResource, int position, boolean isSelected) {
        this.fragment = fragment;
        this.stickerResource = stickerResource;
        this.position = position;
        this.isSelected = isSelected;
    }
}
