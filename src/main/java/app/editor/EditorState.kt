package app.editor

import analysis.AnalysisOptions
import analysis.AnalysisResult
import androidx.lifecycle.u_2

class EditorState {

    val parameters = AnalysisOptions(2, 2, 2, 0.1f)

    val resultsLiveData = u_2<AnalysisResult>()

    /**
     * The same instance as resultsLiveData under a second name, not a copy.
     */
    val results: u_2<AnalysisResult> = resultsLiveData


}
