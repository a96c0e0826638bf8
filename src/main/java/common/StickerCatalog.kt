package common

import app.sticker.filters.StickerUtils

/**
 * The sticker lists of the editor screen's sheets, taken from the sticker id tables. Each sheet's
 * table is the one holding its category's menu icon (StickerCategoryAdapter, CategoryAdapter).
 */
object StickerCatalog {
    /** Hats (placed above the eyes). */
    val stickers0to1to1: Array<String> get() = StickerUtils.accessoryIds
    /** Smokes (placed at the mouth). */
    val stickers2to3: Array<String> get() = StickerUtils.smokeIds
    /** Glasses (placed on the eyes). */
    val stickers4to5: Array<String> get() = StickerUtils.glassesIds
    /** Text stickers. */
    val stickers6to7: Array<String> get() = StickerUtils.textIds
    /** Bandannas (placed on the nose). */
    val stickers8to10: Array<String> get() = StickerUtils.rewardStickerIds
    /** Chains (hung from the mouth). */
    val stickers11to19: Array<String> get() = StickerUtils.extraStickerIds
    /** MLG. */
    val category4Stickers: Array<String> get() = StickerUtils.rewardIdsFrom55
    /** Money. */
    val category8Stickers: Array<String> get() = StickerUtils.rewardIdsFrom24
    /** Reactions. */
    val category9Stickers: Array<String> get() = StickerUtils.rewardIdsFrom91
    /** Extra. */
    val category10Stickers: Array<String> get() = StickerUtils.extraIdsFrom5
    /** Emoji sheets in CategoryType order: smileys, lifestyle, food, places, symbols, animals, flags. */
    val emojiCategory1: Array<String> get() = StickerUtils.emojiIds
    val emojiCategory2: Array<String> get() = StickerUtils.rewardIdsFrom1018
    val emojiCategory3: Array<String> get() = StickerUtils.rewardIdsFrom2265
    val emojiCategory4: Array<String> get() = StickerUtils.emojiIdsFrom165
    val emojiCategory5: Array<String> get() = StickerUtils.rewardIdsFrom2457
    val emojiCategory6: Array<String> get() = StickerUtils.emojiIdsFrom75
    val emojiCategory7: Array<String> get() = StickerUtils.rewardIdsFrom1418
}
