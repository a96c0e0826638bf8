/*
 * Stand-in for the photo-editor SDK's AssetUriUtils: Uris of app assets ("file:///android_asset/..."),
 * remote Uris and Uri query values.
 */
package ly.img.android.pesdk.utils

import android.content.res.AssetFileDescriptor
import android.net.Uri
import license.AppContext

object AssetUriUtils {
    private const val ASSET_PREFIX = "/android_asset/"

    @JvmStatic
    fun isAssetUri(uri: Uri?): Boolean =
        uri != null && uri.scheme == "file" && (uri.path ?: "").startsWith(ASSET_PREFIX)

    @JvmStatic
    fun isRemoteUri(uri: Uri?): Boolean =
        uri != null && (uri.scheme == "http" || uri.scheme == "https")

    /** The descriptor of an asset Uri, or null for other Uris. */
    @JvmStatic
    fun openAssetDescriptor(uri: Uri): AssetFileDescriptor? =
        if (isAssetUri(uri)) AppContext.getContext().assets.openFd((uri.path ?: "").removePrefix(ASSET_PREFIX)) else null

    /** Throws when the Uri is null. */
    @JvmStatic
    fun requireUri(uri: Uri?): Uri = uri ?: throw IllegalStateException("Source Uri is missing")

    /** The Uri with a lower-case scheme (null stays null). */
    @JvmStatic
    fun normalizeUri(uri: Uri?): Uri? = uri?.normalizeScheme()

    /** The int value of a query parameter, or null. */
    @JvmStatic
    fun queryInt(uri: Uri, key: String): Int? = uri.getQueryParameter(key)?.toIntOrNull()
}
