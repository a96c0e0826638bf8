/*
 * Stand-in for the photo-editor SDK's ResourceUtils: the entry name of a resource id (empty when there is none).
 */
package ly.img.android.pesdk.utils

import android.content.res.Resources
import license.AppContext

object ResourceUtils {
    @JvmStatic
    fun getResourceName(resourceId: Int): String = try {
        AppContext.getResources().getResourceEntryName(resourceId)
    } catch (e: Resources.NotFoundException) {
        ""
    }
}
