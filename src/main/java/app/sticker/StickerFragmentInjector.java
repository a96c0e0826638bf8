package app.sticker;

import com.velrelia.stickereditor.imgly.sticker.PickStickerActivity;

/**
 * Injects the sticker category screen; implemented by the component that builds it.
 */
public interface StickerFragmentInjector {
    void injectPickStickerActivity(PickStickerActivity target);
}
