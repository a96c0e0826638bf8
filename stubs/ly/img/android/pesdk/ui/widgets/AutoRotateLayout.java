// Stand-in for the editor SDK's AutoRotateLayout (ly.img.android.pesdk.ui.widgets, not served): the
// frame that the SDK's list items sit in (it turns its child with the device orientation; here the
// child stays upright, as on a phone held upright).
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoRotateLayout extends FrameLayout {
    public AutoRotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
