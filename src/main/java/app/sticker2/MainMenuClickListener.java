/*
 * Dialog confirm handler that asks the main view model to delete the stored draft and then
 * dismisses the dialog.
 */
package app.sticker2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.ViewModelKt;
import android.content.DialogInterface;

import app.editor.coroutines.DeleteImglyDraftCoroutine;
import app.editor.coroutines.MainViewModel;
import com.velrelia.stickereditor.MainActivity;

public final class MainMenuClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        // The view model is fetched from the activity on each click rather than kept by the
        // listener.
        MainViewModel viewModel = activity.getMainViewModel();
        // Draft deletion is queued by the repository; the dialog closes without waiting.
        viewModel.deleteImglyDraft();
        dialog.dismiss();
    }

    public MainMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
