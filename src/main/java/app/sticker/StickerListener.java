package app.sticker;

/**
 * Injects the sticker grid fragment (StickerFragment); implemented by the component that builds it.
 */
public interface StickerListener {
    void injectDialogFragment(StickerFragment target);
}
