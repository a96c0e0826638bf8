/*
 * Gives shared access to the state handler, asset config, inflaters and themed context. Both the
 * editor activity and its themed wrapper context implement it.
 */
package app.editor.glue;

import android.view.LayoutInflater;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public interface EditorContext {
    AssetConfig getAssetConfig();

    LayoutInflater getBaseInflater();

    StateHandler getStateHandler();

    android.view.ContextThemeWrapper getThemedContext();

    LayoutInflater getThemedInflater(int i);
}
