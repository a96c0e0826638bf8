package app.sticker2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AlbumItemClickListener implements View.OnClickListener {
    public final StickerEmojiSheetFragment fragment;
    public final StickerEmojiSheetFragment.EmojiAdapter adapter;
    public final StickerEmojiSheetFragment.EmojiAdapter.OverlayViewHolder holder;

    @Override
    public final void onClick(View view) {
        StickerEmojiSheetFragment fragment = this.fragment;
        StickerEmojiSheetFragment.EmojiAdapter adapter = this.adapter;
        // The layout position is read at click time, so it follows the item's current place.
        RecyclerView.ViewHolder holder = this.holder;
        StickerEmojiSheetFragment.OnItemSelectedListener listener = fragment.itemSelectedListener;
        // Without a listener the selection is dropped, but l0 still runs.
        if (listener != null) {
            // items must follow the adapter's order for this index to pick the tapped entry.
            listener.onItemSelected(adapter.items[holder.getLayoutPosition()]);
        }
        fragment.l0();
    }

    public AlbumItemClickListener(StickerEmojiSheetFragment fragment, StickerEmojiSheetFragment.EmojiAdapter adapter, StickerEmojiSheetFragment.EmojiAdapter.OverlayViewHolder holder) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.holder = holder;
    }
}
