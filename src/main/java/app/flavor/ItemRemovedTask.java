/*
 * Holds an adapter and a flat position and, when run, calls notifyItemRemoved for it;
 * FlavorListAdapter.w passes it to ThreadUtils.runOnMainThread.
 */
package app.flavor;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class ItemRemovedTask extends ThreadUtils.f_2 {
    public final FlavorListAdapter adapter;
    public final int position;

    public ItemRemovedTask(FlavorListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void run() {
        this.adapter.notifyItemRemoved(this.position);
    }
}
