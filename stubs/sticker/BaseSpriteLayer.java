/*
 * Stand-in for the photo-editor SDK's sprite layer base (sticker.BaseSpriteLayer): the GL layer of
 * one sprite (an image sticker, a text or a text design) with its layer settings. It gives its
 * renderers the matrix from image to screen coordinates (the editor's world transformation,
 * followed on each call) and the app resources; drawing, touch and setup are the renderers' (see
 * layerbase.GlLayer).
 */
package sticker;

import android.content.res.Resources;

import graphics.PooledMatrix;
import layerbase.GlLayer;
import license.AppContext;
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public abstract class BaseSpriteLayer extends GlLayer {
    /** The settings of the sprite this layer draws. */
    protected final SpriteLayerSettings spriteLayerSettings;

    private final PooledMatrix imageToScreen = PooledMatrix.acquire();

    public BaseSpriteLayer(StateHandler stateHandler, SpriteLayerSettings settings) {
        super(stateHandler);
        this.spriteLayerSettings = settings;
    }

    /**
     * The matrix from image to screen (UI) coordinates: the editor's current world transformation.
     * The same matrix object is updated and returned on each call; callers do not recycle it.
     */
    public PooledMatrix getImageToScreenUITransformation() {
        PooledMatrix current = getShowState().getTransformMatrixValue();
        synchronized (imageToScreen) {
            imageToScreen.set(current);
        }
        current.recycle();
        return imageToScreen;
    }

    /** A sprite is picked on the stage by a tap on it (see the renderers' doRespondOnClick). */
    @Override
    public boolean isSelectable() {
        return true;
    }

    public Resources getResources() {
        return AppContext.getAppResources();
    }
}
