package common

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.face.Face

/**
 * Logs the end of a face detection, successful or not.
 */
object TaskCompleteListener : OnCompleteListener<List<Face>> {
    override fun onComplete(task: Task<List<Face>>) {
        Log.d("DetectFaceTask", "face detection complete, successful: ${task.isSuccessful}")
    }
}
