/*
 * Click handler for one row of a filter list in a bottom sheet. It reports the pack file name at
 * the tapped row to the sheet's listener, if one is set, and then closes the sheet.
 */
package app.sticker2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemClickListener2 implements View.OnClickListener {
    public final EmojiBottomSheetFragment2 adapter;
    public final EmojiBottomSheetFragment2.FilterAdapter group;
    public final EmojiBottomSheetFragment2.FilterAdapter.FilterViewHolder holder;

    public ItemClickListener2(EmojiBottomSheetFragment2 emojiBottomSheetFragment2, EmojiBottomSheetFragment2.FilterAdapter filterAdapter, EmojiBottomSheetFragment2.FilterAdapter.FilterViewHolder filterViewHolder) {
        this.adapter = emojiBottomSheetFragment2;
        this.group = filterAdapter;
        this.holder = filterViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EmojiBottomSheetFragment2 adapter2 = this.adapter;
        EmojiBottomSheetFragment2.FilterAdapter group2 = this.group;
        RecyclerView.ViewHolder holder2 = this.holder;
        Intrinsics.checkNotNullParameter(adapter2, "this$0");
        Intrinsics.checkNotNullParameter(group2, "this$1");
        Intrinsics.checkNotNullParameter(holder2, "this$2");
        // With no listener set, a tap still dismisses the sheet but reports nothing.
        EmojiBottomSheetFragment2.FilterListener emojiSelectionListener2 = adapter2.getListener();
        if (emojiSelectionListener2 != null) {
            // The layout position indexes the pack file names, so tapping the third row passes
            // element 2. The array must be at least as long as the list, or the lookup throws.
            emojiSelectionListener2.onFilterSelected(group2.getPackFileNames()[holder2.getLayoutPosition()]);
        }
        adapter2.dismiss();
    }
}
