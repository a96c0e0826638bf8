/*
 * Opens ShareActivity for a tapped gallery item. It passes a copy of the whole image list plus the
 * tapped position, so the share screen receives every image and knows which one was chosen.
 */
package app.sticker2;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velrelia.stickereditor.GalleryActivity;
import com.velrelia.stickereditor.ShareActivity;

import java.util.ArrayList;
import java.util.List;

public final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    public final GalleryActivity gallery;
    public final List images;

    public GalleryItemClickListener(GalleryActivity gallery, List images) {
        this.gallery = gallery;
        this.images = images;
    }
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        GalleryActivity gallery = this.gallery;
        List images = this.images;
        int UNSET_VALUE = GalleryActivity.UNSET_VALUE;
        Intrinsics.checkNotNullParameter(gallery, "this$0");
        Intrinsics.checkNotNullParameter(images, "$images");
        Intent intent = new Intent(gallery, ShareActivity.class);
        // putParcelableArrayListExtra takes an ArrayList, so the raw List is copied into one. Each
        // element must be Parcelable to be written into the extras.
        intent.putParcelableArrayListExtra("ShareActivityGallery", new ArrayList<>(images));
        // A zero-based adapter position; for example, tapping the third cell sends 2.
        intent.putExtra("ShareActivityCurrentItemPosition", position);
        gallery.startActivity(intent);
    }
}
