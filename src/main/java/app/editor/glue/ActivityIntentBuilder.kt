/*
 * Builds activity-launch intents that can carry a SettingsList, and returns itself so calls can be
 * chained.
 */
package app.editor.glue

import android.app.Activity
import android.os.Bundle
import app.settings.SettingsList

open class ActivityIntentBuilder(activity: Activity, target: Class<out Activity?>?) :
    IntentBuilder(activity, target) {
    fun withSettingsList(settingsList: SettingsList?): ActivityIntentBuilder {
        // The old extra is dropped first, so calling this again leaves only the latest list.
        intent.removeExtra("SETTINGS_LIST")

        val bundle = Bundle()
        bundle.putParcelable("BUNDLE", settingsList)

        intent.putExtra("SETTINGS_LIST", bundle)
        return this
    }
}
