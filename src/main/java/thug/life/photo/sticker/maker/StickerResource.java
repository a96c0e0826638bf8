package thug.life.photo.sticker.maker;

import kotlin.v.d.l;

import thug.life.photo.sticker.maker.room.DrawableAsset;

public final class StickerResource {
    private final DrawableAsset drawableAsset;
    private final String resourceName;

    public StickerResource(String resourceName, DrawableAsset drawableAsset) {
        l.d(resourceName, "resourceName");
        this.resourceName = resourceName;
        this.drawableAsset = drawableAsset;
    }

    public final DrawableAsset getDrawableAsset() {
        return this.drawableAsset;
    }

    public final String getResourceName() {
        return this.resourceName;
    }

}
