package sticker;

import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class FocusResetTask extends ThreadUtils.f_2
{
    @Override
    public final void run() {
        FocusOverlay editor = this.editor;
        // Animation is switched off only when the focus mode is not FocusSettings.MODE.NO_FOCUS. A
        // redraw is requested either way.
        if (editor.getFocusSettings().getFocusMode() != FocusSettings.MODE.NO_FOCUS) {
            editor.setAnimating(false);
        }
        editor.postInvalidateUi();
    }


    public FocusResetTask(FocusOverlay editor) {
        super();
        this.editor = editor;
    }

    public final FocusOverlay editor;

}
