package com.velrelia.stickereditor

import com.velrelia.stickereditor.room.draft.DraftSavedSticker as DraftItem
import drafts.DraftSave

/**
 * Process items from a draft save asynchronously.
 * This is used to apply stickers from a saved draft.
 */
suspend fun processItems(activity: EditImageActivity, items: DraftSave) {
    // Stickers are reapplied in ascending sortKey order. Items with equal keys keep their saved
    // order because sortedWith is a stable sort.
    val sortedList: List<DraftItem> = items.draftItems.sortedWith(
        Comparator { o1: DraftItem, o2: DraftItem ->
            compareValues(o1.orderPosition, o2.orderPosition)
        }
    )

    for (item in sortedList) {
        activity.onStickerClickRoutine(
            item.drawableAssetId,
            0,
            item.remote,
            item
        )
    }
}
