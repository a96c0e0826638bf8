/*
 * This task fetches the UiStateMenu state from the StateHost at execution time and passes it to
 * the tool container's attachItems. The container therefore works from the menu state that is
 * current when the task runs.
 */
package editor.ui;

import app.config.StateHost;

import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.widgets.ToolContainer;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ToolContainerUpdateTask extends ThreadUtils.f_2 {
    public final ToolContainer container;
    public final StateHost dataHolder;

    public ToolContainerUpdateTask(ToolContainer container, StateHost stateHost) {
        this.container = container;
        this.dataHolder = stateHost;
    }

    @Override
    public final void run() {
        container.attachItems(dataHolder.getState(UiStateMenu.class));
    }
}
