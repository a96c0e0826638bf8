/*
 * Click handler that, for action code 0, tells the main activity's in-app update manager to finish
 * installing an already downloaded update. Any other code does nothing. The target is cast to
 * MainActivity only inside that branch, so a listener built with code 0 must be given that
 * activity.
 */
package app.sticker2;

import android.view.View;
import android.view.ViewGroup;

import com.velrelia.stickereditor.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.play.core.appupdate.AppUpdateManager;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                int defaultSlot = MainActivity.defaultSlot;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                AppUpdateManager appUpdater = mainActivity.getAppUpdateManager();
                // When the activity has no update manager yet, the click is ignored instead of
                // failing.
                if (appUpdater != null) {
                    appUpdater.completeUpdate();
                    return;
                }
                return;
        }
    }
}
