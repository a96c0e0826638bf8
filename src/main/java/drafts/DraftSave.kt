package drafts

import com.velrelia.stickereditor.room.draft.DraftSavedSticker

/**
 * A restored draft: the image the stickers were placed on and the stickers themselves.
 */
class DraftSave(val mainImageUrl: String, val draftItems: List<DraftSavedSticker>)
