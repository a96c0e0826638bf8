/*
 * Picks the MediaStore images URI for the external volume, calling getContentUri on API 29 and
 * above.
 */
package gallery

import android.net.Uri
import android.os.Build
import android.provider.MediaStore

object MediaUris {
    val imagesUri = if (Build.VERSION.SDK_INT >= 29) MediaStore.Images.Media.getContentUri("external") else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
}
