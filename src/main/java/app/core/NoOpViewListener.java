/*
 * Implements SensitivityApi with a view-change callback that does nothing.
 */
package app.core;

import android.view.View;

public final class NoOpViewListener implements SensitivityApi {

    @Override
    public final void onViewChanged(View view) {
    }
}
