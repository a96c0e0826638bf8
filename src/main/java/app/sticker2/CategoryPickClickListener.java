package app.sticker2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.velrelia.stickereditor.ShareActivitySingle;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import app.sticker.render.StickerUtils;
import app.sticker.category.StickerCategoryAdapter;
import thug.life.photo.sticker.maker.R;

/**
 * Branches split from SaveDocumentClickListener, into which R8 merged them: no caller in the tree passes these
 * actions to SaveDocumentClickListener. This class waits for StickerCategoryAdapter (see excluded-sources.txt).
 */
public final class CategoryPickClickListener implements View.OnClickListener {
    public final int action;
    public final Object holder;
    public final Object target;

    public CategoryPickClickListener(Object obj, Object obj2, int i) {
        this.action = i;
        this.target = obj;
        this.holder = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default:
                StickerCategoryAdapter categoryAdapter = (StickerCategoryAdapter) this.target;
                StickerCategoryAdapter.CategoryViewHolder viewHolder = (StickerCategoryAdapter.CategoryViewHolder) this.holder;
                int viewType = StickerCategoryAdapter.CategoryViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(categoryAdapter, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder, "this$1");
                // The holder's layout position must index items, or get throws.
                categoryAdapter.onItemSelected.onCategorySelected(((StickerCategoryAdapter.CategoryItem) categoryAdapter.items.get(viewHolder.getLayoutPosition())).category);
                return;
        }
    }
}
