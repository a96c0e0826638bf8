/*
 * RecyclerView adapter that shows one thumbnail per font and reports the name of a tapped row to
 * an optional listener. Two parallel lists drive it: fontPickerFonts supplies the names and the
 * row count, and fontPickerFontsDrawables supplies, at the same index, the drawable resource used
 * as that row's background. onCreateViewHolder inflates font_picker_item_list and the ViewHolder
 * wires the click handler, while onBindViewHolder only sets the background. The context-only
 * constructor fills both lists from Companion with nine matching entries each.
 */
package thug.life.photo.sticker.maker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.v.d.g;
import kotlin.v.d.l;

@SuppressWarnings("unused")
public final class FontPickerAdapter extends RecyclerView.Adapter<FontPickerAdapter.ViewHolder> {
    public static final Companion Companion = new Companion(null);
    /**
     * Row count comes from this list, so fontPickerFontsDrawables must hold at least as many
     * entries, or binding a later row throws IndexOutOfBoundsException.
     */
    private final List<String> fontPickerFonts;
    private final List<Integer> fontPickerFontsDrawables;
    /**
     * May stay null, in which case clicks are ignored.
     */
    private OnFontPickerClickListener onFontPickerClickListener;
    private LayoutInflater inflater;
    private Context context;

    public FontPickerAdapter(Context context, List<String> fontPickerFonts, List<Integer> fontPickerFontsDrawables) {
        l.d(context, "context");
        l.d(fontPickerFonts, "fontPickerFonts");
        l.d(fontPickerFontsDrawables, "fontPickerFontsDrawables");
        this.context = context;

        this.inflater = LayoutInflater.from(context);
        this.fontPickerFonts = fontPickerFonts;
        this.fontPickerFontsDrawables = fontPickerFontsDrawables;
    }

    @SuppressWarnings("unused")
    public FontPickerAdapter(Context context) {
        // Delegates to the main constructor with the nine default font names and their nine
        // thumbnails.
        this(context, Companion.getDefaultFonts(context), Companion.getDefaultFontsDrawables(context));
        this.context = context;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Sized by the names list, not by the drawables list.
        return this.fontPickerFonts.size();
    }

    @SuppressWarnings("unused")
    public final void setOnFontPickerClickListener(OnFontPickerClickListener onFontPickerClickListener) {
        this.onFontPickerClickListener = onFontPickerClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        l.d(holder, "holder");

        Context context = this.context;
        // The entry at position is the drawable resource for the same index in fontPickerFonts,
        // e.g. position 3 pairs font_abc_3.otf with font_abc_thumb_3.
        Integer get = fontPickerFontsDrawables.get(position);
        l.b(get);

        Drawable drawable = ContextCompat.getDrawable(context, get);

        // Only the background is bound; no text or font name is set on the row.
        holder.getFontPickerView().setBackground(drawable);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        l.d(parent, "parent");

        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        final View view = inflater.inflate(R.layout.font_picker_item_list, parent, false);
        l.c(view, "view");
        return new ViewHolder(view);
    }

    public interface OnFontPickerClickListener {
        void onFontPickerClickListener(String fontName);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private View fontPickerView;

        public ViewHolder(View itemView) {
            super(itemView);

            final View view = itemView.findViewById(R.id.font_picker_view);
            l.c(view, "itemView.findViewById(R.id.font_picker_view)");
            fontPickerView = view;

            final ViewHolder holder = this;

            // The listener field is read when the click happens, so a listener set after rows were
            // created still receives clicks.
            itemView.setOnClickListener(view1 -> {
                if (FontPickerAdapter.this.onFontPickerClickListener != null) {
                    OnFontPickerClickListener onFontPickerClickListener = FontPickerAdapter.this.onFontPickerClickListener;
                    l.b(onFontPickerClickListener);
                    // getAdapterPosition() is read at click time, so the reported name follows the
                    // row even after items have shifted.
                    onFontPickerClickListener.onFontPickerClickListener(FontPickerAdapter.this.fontPickerFonts.get(holder.getAdapterPosition()));
                }
            });
        }

        public final View getFontPickerView() {
            return fontPickerView;
        }

        public final void setFontPickerView(View field) {
            l.d(field, "<set-?>");
            fontPickerView = field;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds a new mutable list on each call; the order must match getDefaultFontsDrawables
         * index by index, since rows pair the two lists by position.
         */
        public final List<String> getDefaultFonts(Context context) {
            ArrayList<String> arrayList = new ArrayList<>();
            List<String> list;

            arrayList.add("font_abc_0.ttf");
            arrayList.add("font_abc_1.ttf");
            arrayList.add("font_abc_2.ttf");
            arrayList.add("font_abc_3.otf");
            arrayList.add("font_abc_4.otf");
            arrayList.add("font_abc_5.ttf");
            arrayList.add("font_abc_6.ttf");
            arrayList.add("font_abc_7.ttf");
            arrayList.add("font_abc_8.ttf");
            list = arrayList;
            return list;
        }

        /**
         * Nine thumbnails, one per default font, in the same order as getDefaultFonts.
         */
        public final List<Integer> getDefaultFontsDrawables(Context context) {
            ArrayList<Integer> arrayList = new ArrayList<>();
            List<Integer> list;
            arrayList.add(R.drawable.font_abc_thumb_0);
            arrayList.add(R.drawable.font_abc_thumb_1);
            arrayList.add(R.drawable.font_abc_thumb_2);
            arrayList.add(R.drawable.font_abc_thumb_3);
            arrayList.add(R.drawable.font_abc_thumb_4);
            arrayList.add(R.drawable.font_abc_thumb_5);
            arrayList.add(R.drawable.font_abc_thumb_6);
            arrayList.add(R.drawable.font_abc_thumb_7);
            arrayList.add(R.drawable.font_abc_thumb_8);
            list = arrayList;
            return list;
        }

        /**
         * The argument is not read; construction simply delegates to the private constructor.
         */
        public Companion(g defaultConstructorMarker) {
            this();
        }
    }
}
