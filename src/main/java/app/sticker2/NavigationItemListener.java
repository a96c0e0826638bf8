/*
 * Maps drawer selections to the main activity's gallery and camera actions, both of which run
 * behind a permission check.
 */
package app.sticker2;

import com.velrelia.stickereditor.MainActivity;
import com.google.android.material.navigation.NavigationView;
import android.view.MenuItem;
import thug.life.photo.sticker.maker.R;

public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    /** The drawer's entries open a photo or take one, like the two buttons of the screen. */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_add) {
            activity.openGalleryWithPermission();
            return true;
        }
        if (id == R.id.nav_camera) {
            activity.openCameraWithPermission();
            return true;
        }
        // For any other id, returning false tells NavigationView the item was not handled, so it
        // is not shown as selected.
        return false;
    }
}
