/*
 * When run, this task has the title bar animate its title from the current UI state. It is the
 * animated counterpart of TitleBarHideTask.
 */
package editor.ui;

import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class TitleBarShowTask extends ThreadUtils.f_2 {
    public final ImgLyTitleBar titleBar;

    public TitleBarShowTask(ImgLyTitleBar imgLyTitleBar) {
        this.titleBar = imgLyTitleBar;
    }

    @Override
    public final void run() {
        titleBar.animateTitleFromUiState();
    }
}
