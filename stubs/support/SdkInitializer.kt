/*
 * Stand-in for the photo-editor SDK's start-up hook: the SDK's library manifest registers it with
 * androidx.startup, so the SDK knows the application context (license.AppContext) before the app
 * builds its first SettingsList.
 */
package support

import android.content.Context
import androidx.startup.Initializer
import license.AppContext

class SdkInitializer : Initializer<Unit> {
    override fun create(context: Context) = AppContext.init(context)

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
