/*
 * Single-method callback interface that receives a StickerBottomSheetFragment through onSelect.
 */
package app.sticker2;

public interface StickerSelectCallback {
    void onSelect(StickerBottomSheetFragment stickerBottomSheetFragment);
}
