package ly.img.android.pesdk.ui.activity;

import license.Product;

/**
 * PhotoEditor {@link android.app.Activity} of the PESDK.
 */
public class PhotoEditorActivity extends EditorActivity {
    /**
     * Final, so every subclass of this activity reports Product.PESDK.
     */
    public final Product F0() {
        return Product.PESDK;
    }
}
