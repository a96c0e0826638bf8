package databinding;

import android.widget.TextView;

import ly.img.android.pesdk.ui.widgets.AutoRotateLayout;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

/**
 * The views of layout imgly_list_item_tool, one entry of the sticker category menu.
 */
public class ItemBinding {
    public final AutoRotateLayout root;
    public final ImageSourceView image;
    public final TextView label;

    public ItemBinding(AutoRotateLayout root, ImageSourceView image, TextView label) {
        this.root = root;
        this.image = image;
        this.label = label;
    }
}
