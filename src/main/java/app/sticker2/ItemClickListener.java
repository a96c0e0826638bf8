/*
 * Shared click handler whose kind selects the action. A kind of 0 reports the font at the holder's
 * adapter position to a FontPickerAdapter's listener. Any other value passes a TypeItem's type to
 * a StickerAdapter2.Listener. assets and data must match the types the chosen branch casts them
 * to.
 */
package app.sticker2;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.sticker.StickerAdapter2;
import app.sticker.StickerViewHolder;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object assets;
    public final Object data;

    public ItemClickListener(Object assets, Object data, int kind) {
        this.kind = kind;
        this.assets = assets;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                FontPickerAdapter outer = (FontPickerAdapter) assets;
                FontPickerAdapter.FontViewHolder holder = (FontPickerAdapter.FontViewHolder) data;
                Intrinsics.checkNotNullParameter(outer, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                FontPickerAdapter.FontSelectedListener listener = outer.listener;
                // Without a listener the tap is ignored. The adapter position indexes outer.fonts,
                // so position 3 reports fonts.get(3).
                if (listener != null)
                    listener.onFontSelected(outer.fonts.get(holder.getAdapterPosition()));
                break;
            }
            default: {
                //获取传入的 assets 参数并赋值给 StickerAdapter2.Listener listener
                StickerAdapter2.Listener listener = (StickerAdapter2.Listener) assets;
                //同样，获取传入的 data 参数并赋值给 StickerAdapter2.TypeItem data
                StickerAdapter2.TypeItem type = (StickerAdapter2.TypeItem) data;

                StickerViewHolder.Companion companion = StickerViewHolder.Companion;
                //确保参数不为 null，否则抛出异常
                Intrinsics.checkNotNullParameter(listener, "$listener");
                Intrinsics.checkNotNullParameter(type, "$data");

                // There is no optional-listener path here: a null listener already made the
                // Intrinsics check throw, so this call always reaches a listener.
                listener.onTypeSelected(type.type);
                break;
            }
        }
    }
}
