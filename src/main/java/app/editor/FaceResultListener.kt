package app.editor

import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.face.Face

/**
 * Publishes the first detected face, or null when the photo has none, to the editor state that
 * sticker placement reads. Runs on the main thread.
 */
class FaceResultListener(private val state: EditorState) : OnSuccessListener<List<Face>> {
    override fun onSuccess(faces: List<Face>) {
        state.results.value = faces.firstOrNull()
    }
}
