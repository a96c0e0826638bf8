/*
 * A RecyclerView that sets its own TabListAdapter and a vertical LinearLayoutManager when it is
 * constructed.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import editor.ui.TabListAdapter;

public class VerticalListView extends RecyclerView {
    public VerticalListView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);


        setAdapter(new TabListAdapter());

        getContext();
        LinearLayoutManager imgly_tab_item_list = new LinearLayoutManager(getContext());
        // 1 is the value of RecyclerView.VERTICAL.
        imgly_tab_item_list.setOrientation(1);
        setLayoutManager(imgly_tab_item_list);
    }
}
