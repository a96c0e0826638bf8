/*
 * Holds an adapter and a flat position and, when run, calls notifyItemChanged for it;
 * FlavorListAdapter.p passes it to ThreadUtils.runOnMainThread.
 */
package app.flavor;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class ItemChangedTask extends ThreadUtils.f_2 {
    public final FlavorListAdapter adapter;
    public final int position;

    public ItemChangedTask(FlavorListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void run() {
        this.adapter.notifyItemChanged(this.position);
    }
}
