/*
 * Handles a click on the video trim panel: whatever the action value, the click reads the panel's
 * VideoState and calls P when its G flag is set, otherwise O, so each click picks one of the two
 * calls by that flag.
 */
package app.sticker2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import com.velrelia.stickereditor.ShareActivitySingle;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel;
import kotlin.jvm.internal.Intrinsics;
import app.editor.ShareCmacHelper;
import thug.life.photo.sticker.maker.R;

/**
 * Branches split from ShareInputClickListener, into which R8 merged them: no caller in the tree passes these
 * actions to ShareInputClickListener. This class waits for SessionEventHandler and VideoTrimToolPanel/VideoState (see excluded-sources.txt).
 */
public final class EditorInputClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public EditorInputClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default:
                // target must be a VideoTrimToolPanel, or the cast throws ClassCastException; a
                // null target passes the cast and then fails the null check below.
                VideoTrimToolPanel trimPanel = (VideoTrimToolPanel) this.target;
                Intrinsics.checkNotNullParameter(trimPanel, "this$0");
                // The state is fetched from the panel's state handler on every click, so the flag
                // tested is its value at click time.
                VideoState videoState = trimPanel.getStateHandler().get(VideoState.class);
                if (videoState.G) {
                    videoState.P();
                    return;
                } else {
                    videoState.O();
                    return;
                }
        }
    }
}
