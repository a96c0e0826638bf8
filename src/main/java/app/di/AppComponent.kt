package app.di

import android.content.SharedPreferences
import app.sticker.imgly.ImglySourceStore

/**
 * The editor draft as the home screen's view model sees it.
 */
interface AppComponent {
    val preferences: SharedPreferences

    val sourceStore: ImglySourceStore

    fun deleteImglyDraft()
}
