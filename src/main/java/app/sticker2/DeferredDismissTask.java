/*
 * Runnable that sets a DismissState's count to zero and saves it through the edit activity's
 * database DAO.
 */
package app.sticker2;

import app.data.DismissState;
import com.velrelia.stickereditor.EditImageActivity;

public final class DeferredDismissTask implements Runnable {
    public final DismissState state;
    public final EditImageActivity activity;

    @Override
    public final void run() {
        DismissState state = this.state;
        EditImageActivity activity = this.activity;
        // Reset the counter and store it.
        state.count = 0;
        // The state is changed in place before the update, so anyone else holding this object also
        // sees a count of 0.
        activity.getDatabase().dismissStateDao().update(state);
    }

    public DeferredDismissTask(DismissState state, EditImageActivity activity) {
        this.state = state;
        this.activity = activity;
    }
}
