/*
 * Holds one ML Kit face detector options object and one live holder for a detected Face, which
 * results exposes unchanged.
 */
package app.editor

import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetectorOptions
import androidx.lifecycle.MutableLiveData

class EditorState {

    val parameters = FaceDetectorOptions.Builder().setPerformanceMode(2).setLandmarkMode(2).setClassificationMode(2).setMinFaceSize(0.1f).build()

    val resultsLiveData = MutableLiveData<Face>()

    val results: MutableLiveData<Face> = resultsLiveData


}
