/*
 * Runs one of two deferred actions, chosen by kind. Kind 0 treats target as a ModelLoader and
 * calls restart(true); any other kind treats target as a StickerToolPanel and refreshes its list
 * view.
 */
package app.editor.dispatch;

import kotlin.jvm.internal.Intrinsics;

import ly.img.android.pesdk.ui.panels.StickerToolPanel;

public final class PanelRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PanelRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ModelLoader loader = (ModelLoader) target;
                // A null target fails this check with NullPointerException before restart is
                // called.
                Intrinsics.checkNotNullParameter(loader, "this$0");
                loader.restart(true);
                break;
            }
            default: {
                StickerToolPanel panel = (StickerToolPanel) target;
                panel.listView.refresh();
                break;
            }
        }
    }
}
