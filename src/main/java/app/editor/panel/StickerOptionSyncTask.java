/*
 * Wraps a deferred event send as a ThreadUtils.f_2 task. On run, it first reads
 * StickerCallRegistry's map, then has the stored StateHost send event 30 with the sticker option
 * panel and ToolPanelVisibilityUpdater.STICKER_OPTIONS.
 */
package app.editor.panel;

import java.util.HashMap;

import app.config.CallRegistry;
import app.config.StateHost;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class StickerOptionSyncTask extends ThreadUtils.f_2 {
    public final StateHost stateHolder;

    public final StickerOptionToolPanel panel;

    public StickerOptionSyncTask(StateHost stateHolder, StickerOptionToolPanel panel) {
        this.stateHolder = stateHolder;
        this.panel = panel;
    }

    @Override
    public void run() {
        // triggers StickerCallRegistry's static initialisation
        HashMap<String, CallRegistry.Call> synchronyCalls = StickerCallRegistry.synchronyCalls;
        // Comes after that read, so the registry's static maps are already filled when the event
        // is sent.
        stateHolder.sendEvent(30, panel, ToolPanelVisibilityUpdater.STICKER_OPTIONS);
    }
}
