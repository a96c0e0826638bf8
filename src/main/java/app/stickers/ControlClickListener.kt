package app.stickers

import android.view.View

/**
 * Click on a sticker control row: reports the row's action to the adapter's listener.
 */
class ControlClickListener(
    private val adapter: StickerControlAdapter,
    private val holder: StickerControlAdapter.ControlViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.mOnItemSelected.onControlSelected(adapter.controls[holder.layoutPosition].action)
    }
}
