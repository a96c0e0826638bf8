/*
 * Shares the image on the share screen's current pager page through the share helper with an empty
 * package name. Unlike the app-specific share listeners, it leaves the activity's currentPosition
 * unchanged.
 */
package app.sticker2;

import android.net.Uri;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.editor.ShareCmacHelper;
import com.velrelia.stickereditor.ShareActivity;
import gallery.ItemGallery;

import java.util.ArrayList;

public final class GenericShareClickListener implements View.OnClickListener {
    public final ShareActivity activity;
    public final ArrayList items;

    @Override
    public final void onClick(View view) {
        ShareActivity activity = this.activity;
        ArrayList items = this.items;
        ShareCmacHelper shareHelper = activity.shareHelper;
        ViewPager pager = activity.viewPager;
        // The pager's current page indexes the item list directly, so both must have the same
        // order.
        Uri fileUri = ((ItemGallery) items.get(pager.getCurrentItem())).uri;
        shareHelper.shareImage(fileUri, "");
    }

    public GenericShareClickListener(ShareActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }
}
