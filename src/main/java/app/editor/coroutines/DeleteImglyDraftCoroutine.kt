/*
 * Deletes the Imgly draft through the view model's repository, synchronously on the calling
 * thread.
 */
package app.editor.coroutines

class DeleteImglyDraftCoroutine(private val viewModel: MainViewModel) {
    fun run() {
        viewModel.repository.deleteImglyDraft()
    }
}
