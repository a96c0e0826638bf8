/*
 * Wraps three different deferred actions in a single Runnable type, so each can be handed to any
 * API that takes a Runnable. The kind chosen at construction picks the branch, and target is only
 * cast once run executes.
 */
package app.editor.dispatch;

import app.view.TextureEditorView;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import ly.img.android.pesdk.ui.panels.StickerToolPanel;

/**
 * kind decides how target is cast: 0 means a Function0, 1 a TextureEditorView, and anything else
 * a StickerToolPanel. A mismatched target throws ClassCastException in run.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Function0 function = (Function0) target;
                // A null target passes the cast but fails this check with NullPointerException, so
                // invoke is never reached.
                Intrinsics.checkNotNullParameter(function, "$r");
                function.invoke();
                break;
            }
            case 1: {
                TextureEditorView editor = (TextureEditorView) target;
                int flags = TextureEditorView.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(editor, "this$0");
                // Both atomic flags are reset to false before requestRender is called, so the
                // editor's pending-render state is clear for the new request.
                editor.getRenderQueued().set(false);
                editor.getRenderRequested().set(false);
                editor.requestRender();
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
