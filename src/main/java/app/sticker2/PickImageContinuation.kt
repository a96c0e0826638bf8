/*
 * Copies a picked image into a temporary file created by the activity, then passes that file's Uri
 * back to the activity. Only the byte copy runs on the IO dispatcher; creating the Uri and calling
 * handleImageSelected happen on the caller's context. Any IOException is logged and skips
 * handleImageSelected.
 */
package app.sticker2

import android.net.Uri
import com.velrelia.stickereditor.MainActivity
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sticker.filters.ErrorLogger

suspend fun pickImage(activity: MainActivity, uri: Uri) {
    try {
        val createTempImageUri = activity.createTempImageUri()
        // copy the picked image into the temporary file off the main thread
        withContext(Dispatchers.IO) {
            // If either descriptor comes back null, the copy is skipped without error, yet
            // handleImageSelected still receives the temp Uri.
            activity.contentResolver.openAssetFileDescriptor(uri, "r")
                ?.use { inDescriptor ->
                    activity.contentResolver.openAssetFileDescriptor(
                        createTempImageUri,
                        "w"
                    )
                        ?.use { outDescriptor ->
                            val inputStream = inDescriptor.createInputStream()
                            val outputStream = outDescriptor.createOutputStream()
                            val buffer = ByteArray(1024)
                            while (true) {
                                val read = inputStream.read(buffer)
                                // read returns -1 at end of stream; for example, a 2500-byte image
                                // is copied in reads of 1024, 1024 and 452 bytes.
                                if (read <= 0) break
                                outputStream.write(buffer, 0, read)
                            }
                        }
                }
        }
        activity.handleImageSelected(createTempImageUri)
    } catch (e: IOException) {
        ErrorLogger.log(e)
    }
}
