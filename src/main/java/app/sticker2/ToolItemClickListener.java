package app.sticker2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import editing.tools.EditingToolsAdapter;

/**
 * Branch split from BillingPurchaseClickListener, into which R8 merged it: no caller in the tree
 * passes this action to BillingPurchaseClickListener, and EditingToolsAdapter's ToolViewHolder
 * handles its own click (see excluded-sources.txt).
 */
public final class ToolItemClickListener implements View.OnClickListener {
    public final int action;
    public final Object dialog;
    public final Object target;

    public ToolItemClickListener(Object obj, Object obj2, int i) {
        this.action = i;
        this.target = obj;
        this.dialog = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default:
                EditingToolsAdapter toolsAdapter = (EditingToolsAdapter) this.target;
                EditingToolsAdapter.ToolViewHolder viewHolder = (EditingToolsAdapter.ToolViewHolder) this.dialog;
                int viewType = EditingToolsAdapter.ToolViewHolder.viewType;
                Intrinsics.checkNotNullParameter(toolsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder, "this$1");
                // getLayoutPosition is used as an index into items, so it must be in range or get
                // throws.
                toolsAdapter.listener.onToolSelected(((EditingToolsAdapter.ToolItem) toolsAdapter.items.get(viewHolder.getLayoutPosition())).tool, viewHolder.lockIcon, viewHolder.icon, viewHolder.title);
                return;
        }
    }
}
