package app.sticker2;

import kotlin.jvm.internal.Intrinsics;
import android.net.Uri;
import android.view.View;
import app.editor.ShareCmacHelper;
import com.velrelia.stickereditor.ShareActivitySingle;

/**
 * Branches split from ShareClickListener, into which R8 merged them: no caller in the tree passes these
 * actions to ShareClickListener. This class waits for ColorPickerAdapter (see excluded-sources.txt).
 */
public final class ColorPickClickListener implements View.OnClickListener {
    public final int k;
    public final Object target;
    public final Object extra;

    public ColorPickClickListener(Object target, Object extra, int k) {
        this.k = k;
        this.target = target;
        this.extra = extra;
    }
    @Override
    public final void onClick(View view) {
        switch (k) {
            case 0:
                ColorPickerAdapter adapter = (ColorPickerAdapter)target;
                ColorPickerAdapter.ColorViewHolder2 holder = (ColorPickerAdapter.ColorViewHolder2)extra;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                ColorPickerAdapter.OnColorSelectedListener listener = adapter.listener;
                if (listener != null) {
                    // colors holds boxed numbers. The entry at the holder's current adapter
                    // position is unboxed to an int color.
                    listener.onColorSelected(((Number)adapter.colors.get(holder.getAdapterPosition())).intValue());
                }
                break;
        }
    }
}
