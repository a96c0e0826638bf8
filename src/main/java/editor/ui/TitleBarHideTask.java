/*
 * When run, this task has the title bar set its title from the current UI state directly. It is
 * the non-animated counterpart of TitleBarShowTask.
 */
package editor.ui;

import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class TitleBarHideTask extends ThreadUtils.f_2 {
    public final ImgLyTitleBar titleBar;

    public TitleBarHideTask(ImgLyTitleBar imgLyTitleBar) {
        this.titleBar = imgLyTitleBar;
    }

    @Override
    public final void run() {
        titleBar.setTitleFromUiState();
    }
}
