/*
 * Holds the home screen's views, looked up once from the inflated drawer layout so that callers
 * reach them as fields. The constructor takes the layout's root and resolves each of the eight
 * other fields from it by id.
 */
package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

import thug.life.photo.sticker.maker.R;

/**
 * The views of layout activity_main, the home screen.
 */
public class MainBinding {
    public final DrawerLayout root;
    public final MaterialToolbar topAppBar;
    public final NavigationView navView;
    public final ImageView BackgroundBlurLayer;
    public final FrameLayout mainActivityOpenPhoto;
    public final FrameLayout mainActivityTakePhoto;
    public final Button openPhotoButton;
    public final Button takePhotoButton;
    public final FrameLayout adViewContainer;

    /**
     * Each lookup searches the whole tree under root, so the ids must be present in the inflated
     * layout. findViewById returns null for an id it cannot find, which would leave that field
     * null.
     */
    protected MainBinding(DrawerLayout root) {
        this.root = root;
        topAppBar = root.findViewById(R.id.topAppBar);
        navView = root.findViewById(R.id.navView);
        BackgroundBlurLayer = root.findViewById(R.id.BackgroundBlurLayer);
        mainActivityOpenPhoto = root.findViewById(R.id.mainActivityOpenPhoto);
        mainActivityTakePhoto = root.findViewById(R.id.mainActivityTakePhoto);
        openPhotoButton = root.findViewById(R.id.openPhotoButton);
        takePhotoButton = root.findViewById(R.id.takePhotoButton);
        adViewContainer = root.findViewById(R.id.adViewContainer);
    }
}
