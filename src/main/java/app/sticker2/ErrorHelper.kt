package app.sticker2

import app.data.Feature
import com.velrelia.stickereditor.EditImageActivity

/**
 * Unlocks the rewarded feature: marks it unlocked and stores that in the feature database. Runs
 * on its own thread (RewardUnlockListener starts it), as database writes may not run on the main
 * thread.
 */
class ErrorHelper(
    private val feature: Feature,
    private val activity: EditImageActivity
) : Runnable {
    override fun run() {
        feature.locked = 0
        activity.featureDatabase.openHelper.writableDatabase
            .execSQL("UPDATE Feature SET locked = 0 WHERE id = ?", arrayOf<Any>(feature.id))
    }
}
