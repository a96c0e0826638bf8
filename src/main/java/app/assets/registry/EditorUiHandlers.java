/*
 * Maps twelve editor UI classes to one CallRegistry each, all created once in the static
 * initializer: two states, a panel, a view holder, four widgets and four buttons. Lookups go by
 * exact Class, so each widget type needs its own key.
 */
package app.assets.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.ColorOptionToolPanel;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar;
import ly.img.android.pesdk.ui.widgets.ProgressView;
import ly.img.android.pesdk.ui.widgets.ToolContainer;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton;

import app.config.CallRegistry;

import app.editor.panel.ColorPipetteCallRegistry;


import app.editor2.EventCallRegistry;
import app.editor2.LayerCallRegistry;

import editor.ui.ProgressEventCalls;
import editor.ui.ProgressStateCalls;
import editor.ui.UiStateMenuCalls;
import editor.ui.UiStateMenuStackCalls;

import menu.ToolCallsOne;
import menu.ToolCallsFour;
import menu.ToolCallsThree;
import menu.ToolCallsTwo;
import menu.ToolbarBackButton;
import menu.ToolbarMenuButton;

public final class EditorUiHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        // The field is assigned first, so the following puts through handlers and hashMap land in
        // the same map.
        handlers = hashMap;
        hashMap.put(UiState.class, new EventCallRegistry());
        handlers.put(UiStateMenu.class, new LayerCallRegistry());
        // Two registries named ColorPipetteCallRegistry from different packages are used; this one
        // is the imported app.editor.panel class.
        handlers.put(ColorOptionToolPanel.class, new ColorPipetteCallRegistry());
        // Fully qualified to pick the editor.panel class over the imported one of the same simple
        // name.
        handlers.put(ColorViewHolder.class, new editor.panel.ColorPipetteCallRegistry());
        handlers.put(EditorRootView.class, new ProgressEventCalls());
        handlers.put(ImgLyTitleBar.class, new UiStateMenuCalls());
        handlers.put(ProgressView.class, new ProgressStateCalls());
        handlers.put(ToolContainer.class, new UiStateMenuStackCalls());
        // Each of the four button keys gets a distinct registry instance, and the keys differ, so
        // no put overwrites another.
        handlers.put(AcceptButton.class, new ToolCallsOne());
        handlers.put(ToolbarMenuButton.class, new ToolCallsTwo());
        handlers.put(CancelButton.class, new ToolCallsThree());
        handlers.put(ToolbarBackButton.class, new ToolCallsFour());
    }
}
