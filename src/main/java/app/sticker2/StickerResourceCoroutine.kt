/*
 * Passes name, placement and index to stickerCallback, then dismisses the sheet, or, once state is
 * saved, only marks loading finished.
 */
package app.sticker2

suspend fun StickerBottomSheetFragment.loadStickerResource(
    resourceName: String,
    index: Int
) {
    stickerCallback?.invoke(
        resourceName,
        placement,
        index
    )
    if (fragmentManager == null || !fragmentManager!!.isStateSaved()) {
        dismissSheet()
    } else {
        finishLoading()
        notifyLoaded(true, false)
    }
}
