package app.sticker2;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.velrelia.stickereditor.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import databinding.MainBinding;

/**
 * Opens the start-side drawer of MainActivity's root layout.
 */
public final class DrawerOpenClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DrawerOpenClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        int defaultSlot = MainActivity.defaultSlot;
        Intrinsics.checkParameterNotNull(mainActivity, "this$0");
        MainBinding binding = mainActivity.binding;
        if (binding != null) {
            // binding.root must be a DrawerLayout; any other root type fails the cast.
            DrawerLayout drawerLayout = (DrawerLayout) binding.root;
            // 8388611 is Gravity.START
            View drawerView = drawerLayout.d(8388611);
            if (drawerView != null) {
                drawerLayout.n(drawerView);
                return;
            }
            // A missing drawer at that edge is a layout error, so it throws instead of being
            // ignored.
            StringBuilder message = android.support.v4.media.e.b("No drawer view found with gravity ");
            message.append(DrawerLayout.i(8388611));
            throw new IllegalArgumentException(message.toString());
        }
        // A click before binding is set throws.
        Intrinsics.throwUninitialized("binding");
        throw null;
    }
}
