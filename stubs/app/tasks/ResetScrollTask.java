/*
 * Stand-in for the photo-editor SDK's list task posted by FlavorListAdapter once every item of a
 * list has its view: it lays the list out again so its items take their final sizes (kind 2).
 */
package app.tasks;

import androidx.recyclerview.widget.RecyclerView;

import app.flavor.FlavorListAdapter;

public final class ResetScrollTask implements Runnable {
    public final FlavorListAdapter adapter;
    public final int kind;

    public ResetScrollTask(FlavorListAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void run() {
        RecyclerView list = adapter.recyclerView;
        if (list != null) {
            list.requestLayout();
        }
    }
}
