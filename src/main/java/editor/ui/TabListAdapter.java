/*
 * This RecyclerView adapter reports zero items, so a RecyclerView using it shows no rows and has
 * nothing to bind. Any holder it creates wraps the parent ViewGroup that is passed in.
 */
package editor.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class TabListAdapter extends RecyclerView.Adapter {

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public final int getItemCount() {
        return 0;
    }
}
