/*
 * Clears the draft flag by writing false to the repository preferences; apply() updates memory
 * immediately and disk asynchronously.
 */
package app.editor.coroutines

class DeleteOldDraftCoroutine(private val viewModel: MainViewModel) {
    fun run() {
        viewModel.repository.preferences.edit().putBoolean("KEY_SAVE_DAFT", false).apply()
    }
}
