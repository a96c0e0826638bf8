/*
 * Identifies each sticker category row reported by StickerCategoryAdapter when tapped, EXIT
 * included.
 */
package thug.life.photo.sticker.maker.sticker_category_controls;

public enum StickerCategoryType {
    EXIT,
    HATS,
    SMOKES,
    GLASSES,
    MLG,
    TEXT,
    BANDANNAS,
    CHAINS,
    MONEY,
    REACTIONS,
    EXTRA
}
