/*
 * When executed, this Runnable sets the given ExpandableView's height to 1, whatever its current
 * height is.
 */
package editor.ui;

import ly.img.android.pesdk.ui.widgets.ExpandableView;

public final class ExpandableViewCollapseTask implements Runnable {
    public final ExpandableView view;

    public ExpandableViewCollapseTask(ExpandableView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setHeight(1);
    }
}
