/*
 * Handles a tap on one overlay cell. It looks up the overlay at the holder's layout position in
 * the adapter's overlay array, passes it to the fragment's listener when one is set, and dismisses
 * the sheet in either case.
 */
package app.sticker2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AlbumItemClickListener implements View.OnClickListener {
    public final StickerEmojiSheetFragment fragment;
    public final StickerEmojiSheetFragment.EmojiOverlayAdapter adapter;
    public final StickerEmojiSheetFragment.EmojiOverlayAdapter.OverlayViewHolder2 holder;

    @Override
    public final void onClick(View view) {
        StickerEmojiSheetFragment fragment = this.fragment;
        StickerEmojiSheetFragment.EmojiOverlayAdapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        StickerEmojiSheetFragment.OverlayListener listener = fragment.getListener();
        if (listener != null) {
            // The position is read at click time, so it matches where the cell sits in the list
            // now.
            listener.onOverlaySelected(adapter.getOVERLAY_ARRAY()[holder.getLayoutPosition()]);
        }
        fragment.dismiss();
    }

    public AlbumItemClickListener(StickerEmojiSheetFragment fragment, StickerEmojiSheetFragment.EmojiOverlayAdapter adapter, StickerEmojiSheetFragment.EmojiOverlayAdapter.OverlayViewHolder2 holder) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.holder = holder;
    }
}
