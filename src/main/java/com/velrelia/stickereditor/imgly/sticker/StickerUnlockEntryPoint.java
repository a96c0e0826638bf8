package com.velrelia.stickereditor.imgly.sticker;

import com.velrelia.stickereditor.room.DrawableAssetDatabase;
import com.velrelia.stickereditor.room.UnlockedStickerDatabase;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The two sticker databases, for the unlock that a watched reward ad grants in StickerActivity.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface StickerUnlockEntryPoint {
    DrawableAssetDatabase getDrawableAssetDatabase();

    UnlockedStickerDatabase getUnlockedStickerDatabase();
}
