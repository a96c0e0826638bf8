package app.sticker2;

import com.velrelia.stickereditor.MainActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * Holds the activity only; no methods are declared here.
 */
public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }
}
