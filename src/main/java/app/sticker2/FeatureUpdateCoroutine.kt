/*
 * Sets the feature's status to 0 and saves the change through the activity's feature database DAO.
 */
package app.sticker2

import com.velrelia.stickereditor.EditImageActivity
import app.data.Feature

internal class FeatureUpdateCoroutine(private val feature: Feature, private val activity: EditImageActivity) {

    fun update() {
        feature.status = 0
        activity.featureDatabase.featureDao().update(feature)
    }
}
