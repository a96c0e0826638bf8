/*
 * Handles a tap on an emoji cell. It reports the id at the holder's current layout position to the
 * fragment's BackgroundListener when one is set, then dismisses the sheet.
 */
package app.sticker2;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class HolderClickListener implements View.OnClickListener{
    public final EmojiBottomSheetFragment outer;
    public final EmojiBottomSheetFragment.EmojiAdapter item;
    public final EmojiBottomSheetFragment.EmojiAdapter.EmojiViewHolder holder;

    public HolderClickListener(EmojiBottomSheetFragment outer, EmojiBottomSheetFragment.EmojiAdapter item, EmojiBottomSheetFragment.EmojiAdapter.EmojiViewHolder holder) {
        this.outer = outer;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        EmojiBottomSheetFragment outer = this.outer;
        EmojiBottomSheetFragment.EmojiAdapter item = this.item;
        EmojiBottomSheetFragment.EmojiAdapter.EmojiViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(outer, "this$0");
        Intrinsics.checkNotNullParameter(item, "this$1");
        Intrinsics.checkNotNullParameter(holder, "this$2");
        EmojiBottomSheetFragment.BackgroundListener listener = outer.getListener();
        if (listener != null) {
            // The layout position indexes the adapter's id array, so position 4 sends
            // getItemIds()[4]. A holder that is no longer laid out reports -1, which is outside
            // the array.
            listener.onBackgroundSelected(item.getItemIds()[holder.getLayoutPosition()]);
        }

        // Runs whether or not a listener exists, so every tap closes the sheet.
        outer.dismiss();
    }
}
