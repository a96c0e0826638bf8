/*
 * A task whose run asks the FocusOverlay given at construction to post a UI invalidation.
 */
package sticker;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class EditorInvalidateTask extends ThreadUtils.f_2
{

    @Override
    public final void run() {
        editor.postInvalidateUi();
    }

    public EditorInvalidateTask(FocusOverlay editor) {
        super();
        this.editor = editor;
    }

    public final FocusOverlay editor;
}
