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
            case 1:
                SessionEventHandler sessionHandler = (SessionEventHandler) this.target;
                SessionEventHandler.Companion companion = SessionEventHandler.companion;
                Intrinsics.checkNotNullParameter(sessionHandler, "this$0");
                InputMethodManager inputMethodManager = sessionHandler.inputMethodManager;
                Intrinsics.checkNotNull(inputMethodManager);
                // The keyboard is hidden and edit mode is left before the text is read, so the
                // listener sees the editor already closed.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                sessionHandler.setEditMode(false, false);
                EditText editText = sessionHandler.editText;
                Intrinsics.checkNotNull(editText);
                String enteredText = editText.getText().toString();
                // Empty input is dropped silently, but edit mode still ends.
                if (!TextUtils.isEmpty(enteredText)) {
                    SessionEventHandler.TextSubmitListener textSubmitListener = sessionHandler.textSubmitListener;
                    if (textSubmitListener != null) {
                        // The stored positionX and positionY go along with the text, so the
                        // receiver can place it.
                        textSubmitListener.onTextSubmitted(enteredText, sessionHandler.positionX, sessionHandler.positionY);
                    }
                }
                return;
            default:
                VideoTrimToolPanel trimPanel = (VideoTrimToolPanel) this.target;
                Intrinsics.checkNotNullParameter(trimPanel, "this$0");
                VideoState videoState = trimPanel.a;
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
