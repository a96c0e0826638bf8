/*
 * Keeps the editor's source photo path in shared preferences and a draft file in the cache
 * directory. clearSource deletes both files and the key, and isDraftValid requires both files to
 * be present.
 */
package app.sticker.imgly

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import java.io.File

class ImglySourceStore(
    val context: Context,
    val prefs: SharedPreferences,
) {

    fun draftFile(): File =
        File(context.cacheDir, "thug_imgly_cache.json")

    fun clearSource() {
        val cache = draftFile()
        if (cache.exists()) cache.delete()
        val uri = getSourceUri()
        if (uri != null) {
            // getSourceUri builds its result with Uri.fromFile, so this check is against that file
            // scheme.
            if (!"file".equals(uri.scheme)) {
                throw IllegalArgumentException("Uri lacks 'file' scheme: $uri")
            }
            val path = uri.path
                ?: throw IllegalArgumentException("Uri path is null: $uri")
            File(path).delete()
        }
        // The key is removed only after the deletes, so if a throw above happens, the key stays.
        prefs.edit().remove("imgly_source").apply()
    }

    fun getSourceUri(): Uri? {
        // A key that is present but holds a blank or null value still yields null.
        if (hasSource()) {
            val str = prefs.getString("imgly_source", null)
            if (str != null && !str.isBlank()) {
                return Uri.fromFile(File(str))
            }
        }
        return null
    }

    fun setSource(file: File) {
        prefs.edit().putString("imgly_source", file.path).apply()
    }

    fun hasSource(): Boolean =
        prefs.contains("imgly_source")

    /**
     * A draft can be restored when its settings were written and its photo is still there.
     */
    fun isDraftValid(): Boolean {
        val path = getSourceUri()?.path ?: return false
        // length() returns 0 for a missing file, so a missing draft counts as invalid.
        return draftFile().length() > 0 && File(path).exists()
    }
}
