package app.sticker;

import com.velrelia.stickereditor.imgly.sticker.StickerActivity;

/**
 * Injects the sticker picker screen; implemented by the component that builds it.
 */
public interface StickerActivityInjector {
    void injectStickerActivity(StickerActivity target);
}
