/*
 * Runnable that performs one of three deferred UI steps, chosen by kind. A kind of 0 refreshes a
 * StickerAdapter, 1 makes a View visible, and any other value binds null to a TextureEditorView's
 * binder. object must be the type the chosen branch expects, or the cast throws ClassCastException
 * when run() executes.
 */
package app.sticker2;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.view.TextureEditorView;

/*
根据 kind 在 run() 中执行不同的延迟操作
 */
public final class DeferredAction implements Runnable{
    public final int kind;
    public final Object object;

    public DeferredAction(Object object , int kind) {
        this.kind = kind;
        this.object = object;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                StickerBottomSheetFragment.StickerAdapter adapter = (StickerBottomSheetFragment.StickerAdapter)object;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                adapter.notifyDataSetChanged();
                break;
            case 1:
                ((View)(this.object)).setVisibility(View.VISIBLE);
                break;
            default:
                TextureEditorView editorView = (TextureEditorView)object;
                int defaultFlags = TextureEditorView.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(editorView, "this$0");
                editorView.getBinder().bind(null);
        }
    }
}
