/*
 * Runs FeatureUpdateCoroutine as the block on Dispatchers.IO and suspends the caller until it
 * completes.
 */
package app.sticker2

import app.data.Feature
import com.velrelia.stickereditor.EditImageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showRewardFeature(editImageActivity: EditImageActivity, i: Feature) {
    withContext(Dispatchers.IO, FeatureUpdateCoroutine(i, editImageActivity))
}
