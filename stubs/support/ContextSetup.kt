/*
 * Stand-in for the photo-editor SDK's context setup: an editor activity hands its context to the
 * SDK (license.AppContext) when it is created and when its theme changes.
 */
package support

import android.content.Context
import license.AppContext

class ContextSetup(context: Context) {
    init {
        AppContext.init(context)
    }
}
