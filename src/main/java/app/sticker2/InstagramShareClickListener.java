/*
 * Shares the image on the current pager page to Instagram. The page index is stored in the
 * activity's currentPosition, then the uri of the item at that index goes to the share helper with
 * Instagram's package name.
 */
package app.sticker2;

import android.net.Uri;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.editor.ShareCmacHelper;
import com.velrelia.stickereditor.ShareActivity;
import gallery.ItemGallery;

import java.util.ArrayList;

public final class InstagramShareClickListener implements View.OnClickListener {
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
        // The pager page is used as the list index, so the item list must line up one to one with
        // the pager's pages.
        Uri fileUri = ((ItemGallery) items.get(currentPager.getCurrentItem())).uri;
        shareHelper.shareImage(fileUri, "com.instagram.android");
    }

    public InstagramShareClickListener(ShareActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }
}
