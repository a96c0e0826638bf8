/*
 * Identifies the sticker edit action reported by StickerControlAdapter when a control row is
 * tapped.
 */
package thug.life.photo.sticker.maker.sticker_controls;

public enum ControlType {
    DELETE,
    MIRROR, UNSELECT
}
