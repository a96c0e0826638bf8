/*
 * Opens the sticker bottom sheet through the activity's fragment manager, but only when the
 * fragment is not added, visible or showing. An IllegalStateException from show is logged instead
 * of being thrown on.
 */
package thug.life.photo.sticker.maker

class ShowStickerBottomSheetAction (private val stickerBSFragment: StickerBSFragment,
                                    private val activity: EditImageActivity) : () -> Unit {

    override fun invoke() {
        // Show Sticker Bottom Sheet
        if (!stickerBSFragment.isAdded && !stickerBSFragment.isVisible && !stickerBSFragment.isShowing()) {
            try {
                stickerBSFragment.show(activity.supportFragmentManager, stickerBSFragment.tag)
            } catch (e: IllegalStateException) {
                ExceptionUtil.logException(e)
            }
        }
    }
}
