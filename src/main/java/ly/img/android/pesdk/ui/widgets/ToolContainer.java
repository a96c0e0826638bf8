/*
 * Holds the views of editor tools. attachItems attaches each menu entry's b that is not yet
 * attached to this container, and touch events go only to the last, topmost child.
 */
package ly.img.android.pesdk.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ly.img.android.pesdk.ui.model.state.UiStateMenu;

import app.view.StateRelativeLayout;

public class ToolContainer extends StateRelativeLayout {

    /**
     * Attaches every tool of the menu that is not attached yet to this container.
     */
    public final void attachItems(UiStateMenu stateMenu) {

        for (UiStateMenu.a_2 item : stateMenu.C()) {
            if (!item.b.isAttached()) {
                item.b.attach(this);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // With no children, getChildAt(-1) returns null, so the event is not consumed.
        View lastChild = getChildAt(getChildCount() - 1);

        return lastChild != null && lastChild.onTouchEvent(event);
    }

    public ToolContainer(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
    }
}
