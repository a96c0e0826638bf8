package app.sticker2;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import kotlin.jvm.internal.Intrinsics;

/**
 * Branch split from EditorInputClickListener, into which R8 merged it: no caller in the tree passes
 * this action to EditorInputClickListener. This class waits for SessionEventHandler (see
 * excluded-sources.txt).
 */
public final class TextInputClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public TextInputClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default:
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
        }
    }
}
