/*
 * Reward action that opens the sticker bottom sheet if it is not already up. It also adds 10 to
 * the stored StickerToken balance on a background thread and queues a toast about the 10 tokens.
 */
package thug.life.photo.sticker.maker

class RewardUnlockStickerAction (private val stickerBSFragment: StickerBSFragment,
    private val activity: EditImageActivity) : () -> Unit {

    override fun invoke() {

        // Show Sticker Bottom Sheet
        if (!stickerBSFragment.isAdded && !stickerBSFragment.isVisible && !stickerBSFragment.isShowing()) {
            try {
                // Fragment show can throw IllegalStateException, for example after the activity's
                // state has been saved. Here it is logged instead of crashing.
                stickerBSFragment.show(activity.supportFragmentManager, stickerBSFragment.tag)
            } catch (e: IllegalStateException) {
                ExceptionUtil.logException(e)
            }
        }

        // Update Token Database
        Thread {
            // Reads the current token record, adds 10 and writes it back off the main thread. The
            // toast below is queued without waiting for this thread to finish.
            val stickerTokenDAO = this.activity.currencyTokenDatabase!!.CurrencyTokenDao()
            val checkedStickerToken = stickerTokenDAO.findByCurrencyName("StickerToken")
            checkedStickerToken.currencyAmount += 10
            this.activity.currencyTokenDatabase!!.CurrencyTokenDao().update(checkedStickerToken)
        }.start()

        // Add Toast
        val toast = this.activity.buildRewardUnlockTokenMessage("10")
        // The toast is added to the activity's queue, not shown directly.
        this.activity.toastQueue.add(toast)
    }
}
