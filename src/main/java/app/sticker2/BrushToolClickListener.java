package app.sticker2;

import android.net.Uri;
import android.view.View;
import com.velrelia.stickereditor.ShareActivitySingle;
import kotlin.jvm.internal.Intrinsics;
import app.brush2.BrushControlsAdapter;
import app.editor.ShareCmacHelper;

/**
 * Branches split from WhatsAppShareClickListener2, into which R8 merged them: no caller in the tree passes these
 * actions to WhatsAppShareClickListener2. This class waits for BrushControlsAdapter (see excluded-sources.txt).
 */
public final class BrushToolClickListener implements View.OnClickListener {
    public final int action;
    public final Object holder;
    public final Object target;

    public BrushToolClickListener(Object obj, Object obj2, int i) {
        this.action = i;
        this.target = obj;
        this.holder = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default:
                BrushControlsAdapter controlsAdapter = (BrushControlsAdapter) this.target;
                BrushControlsAdapter.ControlViewHolder viewHolder = (BrushControlsAdapter.ControlViewHolder) this.holder;
                int typeItem = BrushControlsAdapter.ControlViewHolder.TYPE_ITEM;
                Intrinsics.checkNotNullParameter(controlsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder, "this$1");
                // The holder's layout position must index items, or get throws.
                controlsAdapter.listener.onToolSelected(((BrushControlsAdapter.ControlItem) controlsAdapter.items.get(viewHolder.getLayoutPosition())).tool);
                return;
        }
    }
}
