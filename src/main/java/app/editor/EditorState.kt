package app.editor

import analysis.AnalysisOptions
import analysis.AnalysisResult
import androidx.lifecycle.MutableLiveData

class EditorState {

    val parameters = AnalysisOptions(2, 2, 2, 0.1f)

    val resultsLiveData = MutableLiveData<AnalysisResult>()

    /**
     * The same instance as resultsLiveData under a second name, not a copy.
     */
    val results: MutableLiveData<AnalysisResult> = resultsLiveData


}
