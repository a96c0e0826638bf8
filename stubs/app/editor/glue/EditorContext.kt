/*
 * Stand-in for the photo-editor SDK's EditorContext: an editor activity (or a themed wrapper of
 * it) as a context: its state handler and asset config, its themed context and inflaters.
 */
package app.editor.glue

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

interface EditorContext {
    /** An inflater for the theme (0: the editor's own inflater). */
    fun getThemedInflater(themeId: Int): LayoutInflater

    /** The editor's own inflater. */
    fun getBaseInflater(): LayoutInflater

    fun getThemedContext(): ContextThemeWrapper

    fun getAssetConfig(): AssetConfig

    fun getStateHandler(): StateHandler
}
