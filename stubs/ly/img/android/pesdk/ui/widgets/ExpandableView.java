/*
 * Stand-in for the photo-editor SDK's ExpandableView: a frame whose height the expand and collapse
 * animations (editor.ui.ExpandAnimation/CollapseAnimation) set frame by frame.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ExpandableView extends FrameLayout {

    public ExpandableView(Context context) {
        this(context, null);
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the layout height (a pixel size or a LayoutParams constant such as WRAP_CONTENT). */
    public void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        setLayoutParams(params);
    }
}
