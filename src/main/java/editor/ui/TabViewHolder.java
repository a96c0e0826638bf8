/*
 * A RecyclerView holder that keeps the given view. Its toString returns the four-character string
 * "null", not a null reference.
 */
package editor.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TabViewHolder extends RecyclerView.ViewHolder {
    public TabViewHolder(View view) {
        super(view);
    }

    @Override
    public final String toString() {
        return "null";
    }
}
