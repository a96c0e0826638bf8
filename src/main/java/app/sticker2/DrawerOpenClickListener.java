/*
 * Opens the main screen's navigation drawer from its starting edge when clicked. It reaches the
 * drawer through the activity's view binding, whose root is cast to DrawerLayout.
 */
package app.sticker2;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.velrelia.stickereditor.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import databinding.MainBinding;

public final class DrawerOpenClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DrawerOpenClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        int defaultSlot = MainActivity.defaultSlot;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // The binding is a lateinit property; a click before it is assigned reaches the throw
        // below instead of opening anything.
        MainBinding binding = mainActivity.binding;
        if (binding != null) {
            // The cast requires the layout's root view to be a DrawerLayout; any other root type
            // throws ClassCastException.
            DrawerLayout drawerLayout = (DrawerLayout) binding.root;
            // 8388611 is Gravity.START
            // A missing drawer at that edge is a layout error, so it throws instead of being
            // ignored.
            drawerLayout.openDrawer(8388611);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
