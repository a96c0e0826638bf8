/*
 * Runs ML Kit face detection on a bitmap without suspending: run starts the detector and returns,
 * and listeners then hand results to the repository on the main thread, report failures and close
 * the detector.
 */
package app.editor.coroutines

import android.graphics.Bitmap
import app.editor.FaceErrorHandler
import app.editor.FaceResultListener
import app.sticker.filters.ErrorLogger
import com.velrelia.stickereditor.viewmodels.EditImageViewModel
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import common.TaskCompleteListener

class DetectFaceTask(
    private val bitmap: Bitmap,
    private val model: EditImageViewModel
) {

    fun run() {
        try {
            val bmp = bitmap
            val image = InputImage.fromBitmap(bmp, 0)

            val repo = model.stickerRepository
            val detector = FaceDetection.getClient(repo.parameters)
            val task = detector.process(image)
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, FaceResultListener(repo))
            task.addOnFailureListener(FaceErrorHandler)
            task.addOnCompleteListener(TaskCompleteListener)
            // Closing the detector in a completion listener, rather than right after process,
            // keeps the client open while detection is still running.
            task.addOnCompleteListener { detector.close() }
        } catch (e: IllegalStateException) {
            ErrorLogger.log("MLKit not available, skipping face detection")
        }
    }
}
