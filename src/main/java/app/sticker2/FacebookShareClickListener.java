/*
 * Shares the image on the share screen's current pager page to Facebook. The page index is first
 * saved in the activity's currentPosition, then the matching item's uri goes to the share helper
 * with Facebook's package name.
 */
package app.sticker2;

import android.net.Uri;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.editor.ShareCmacHelper;
import com.velrelia.stickereditor.ShareActivity;
import gallery.ItemGallery;

import java.util.ArrayList;

public final class FacebookShareClickListener implements View.OnClickListener {
    public final ShareActivity activity;
    public final ArrayList items;

    @Override
    public final void onClick(View view) {
        ShareActivity activity = this.activity;
        ArrayList items = this.items;
        ViewPager pager = activity.viewPager;
        activity.currentPosition = pager.getCurrentItem();
        ShareCmacHelper shareHelper = activity.shareHelper;
        ViewPager currentPager = activity.viewPager;
        // The pager page indexes the item list directly, so the list must hold one entry per page,
        // in the same order.
        Uri fileUri = ((ItemGallery) items.get(currentPager.getCurrentItem())).uri;
        shareHelper.shareImage(fileUri, "com.facebook.katana");
    }

    public FacebookShareClickListener(ShareActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }
}
