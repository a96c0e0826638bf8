/*
 * A task whose run sets the given FocusOverlay's animating flag to true; it does not request a
 * redraw itself.
 */
package sticker;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class FocusShowTask extends ThreadUtils.f_2
{


    @Override
    public final void run() {
        this.editor.setAnimating(true);

    }


    public FocusShowTask(FocusOverlay editor) {
        super();
        this.editor = editor;
    }

    public final FocusOverlay editor;
}
