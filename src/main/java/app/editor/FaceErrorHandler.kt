package app.editor

import app.sticker.filters.ErrorLogger
import com.google.android.gms.tasks.OnFailureListener

/**
 * A failed face detection is logged; placement then uses its no-face branches.
 */
object FaceErrorHandler : OnFailureListener {
    override fun onFailure(e: Exception) {
        ErrorLogger.logException(e)
    }
}
