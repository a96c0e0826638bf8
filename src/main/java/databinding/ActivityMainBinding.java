/*
 * Inflates activity_main without attaching it to a parent and hands its root to MainBinding; the
 * cast throws if that root is not a DrawerLayout.
 */
package databinding;

import android.view.LayoutInflater;

import androidx.drawerlayout.widget.DrawerLayout;

import thug.life.photo.sticker.maker.R;

/**
 * Inflates layout activity_main and binds its views.
 */
public final class ActivityMainBinding extends MainBinding {

    private ActivityMainBinding(DrawerLayout root) {
        super(root);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
