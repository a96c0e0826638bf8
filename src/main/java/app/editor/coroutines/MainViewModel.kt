/*
 * Android view model that fetches the AppComponent from a Hilt entry point when it is constructed.
 * It exposes that component as repository. The draft-deletion methods delegate to the helper
 * classes above and run synchronously on the calling thread.
 */
package app.editor.coroutines

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.di.AppComponent
import app.di.AppEntryPoint
import app.editor.OneShotEvent
import dagger.hilt.android.EntryPointAccessors

class MainViewModel(app: Application) : AndroidViewModel(app) {
    private val _saved = MutableLiveData<OneShotEvent<Bitmap?>>()
    val repository: AppComponent

    init {
        val database = EntryPointAccessors.fromApplication(
            app.applicationContext,
            AppEntryPoint::class.java
        )
        // This must be assigned in init, since the val has no initializer and the deletion helpers
        // read it.
        repository = database.repository()
    }

    /**
     * Returns the same object as repository.
     */
    val draftRepository: AppComponent
        get() = repository

    fun deleteOldDrafts() = DeleteOldDraftCoroutine(this).run()

    fun deleteImglyDraft() = DeleteImglyDraftCoroutine(this).run()
}
