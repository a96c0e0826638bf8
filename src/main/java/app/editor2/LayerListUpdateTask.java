/*
 * Each time run is called, reads LayerListSettings from the state host given at construction and
 * passes it to the menu's P method, so the menu gets the settings current at run time.
 */
package app.editor2;

import app.config.StateHost;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class LayerListUpdateTask extends ThreadUtils.f_2 {

    public final UiStateMenu menu;
    public final StateHost settingsProvider;

    @Override
    public final void run(){
        menu.P(settingsProvider.getState(LayerListSettings.class));
    }

    public LayerListUpdateTask(UiStateMenu menu, StateHost handler){
        this.menu = menu;
        settingsProvider = handler;
    }
}
