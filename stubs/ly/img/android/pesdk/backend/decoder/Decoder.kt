/*
 * Stand-in for the photo-editor SDK's Decoder helpers: the android.resource Uri of a resource id.
 */
package ly.img.android.pesdk.backend.decoder

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri

object Decoder {
    @JvmStatic
    fun resourceToUri(resources: Resources, resourceId: Int): Uri = Uri.Builder()
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(resources.getResourcePackageName(resourceId))
        .appendPath(resources.getResourceTypeName(resourceId))
        .appendPath(resources.getResourceEntryName(resourceId))
        .build()
}
