/*
 * Inflates the gallery layout unattached and looks up each view once by id, keeping the results in
 * public fields for the screen to use; the root must be a RelativeLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import thug.life.photo.sticker.maker.R;

/**
 * Inflates layout gallery and binds its views; toolbarLayout is the included toolbar_layout.
 */
public final class GalleryBinding {
    private final RelativeLayout rootView;
    public final ImageView backgroundBlurLayer;
    public final ToolbarLayout toolbarLayout;
    public final GridView galleryGridView;
    public final FrameLayout adViewContainer;

    /** The views of the included toolbar layout. */
    public static final class ToolbarLayout {
        public final Toolbar toolbar;

        ToolbarLayout(View root) {
            // The toolbar is looked up inside the included layout's root, so the include must
            // carry the id toolbarLayout or this lookup fails on a null root.
            this.toolbar = root.findViewById(R.id.toolbar);
        }
    }

    private GalleryBinding(RelativeLayout root) {
        this.rootView = root;
        // findViewById yields null for an id the layout lacks, and the field then stays null.
        this.backgroundBlurLayer = root.findViewById(R.id.BackgroundBlurLayer);
        this.toolbarLayout = new ToolbarLayout(root.findViewById(R.id.toolbarLayout));
        this.galleryGridView = root.findViewById(R.id.galleryGridView);
        this.adViewContainer = root.findViewById(R.id.adViewContainer);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static GalleryBinding inflate(LayoutInflater inflater) {
        return new GalleryBinding((RelativeLayout) inflater.inflate(R.layout.gallery, null, false));
    }
}
