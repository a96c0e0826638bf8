package app.sticker2;

import android.content.DialogInterface;

import app.editor.coroutines.DeleteImglyDraftCoroutine;
import app.editor.coroutines.MainViewModel;
import com.velrelia.stickereditor.MainActivity;

public final class MainMenuClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        MainViewModel viewModel = activity.getViewModel();
        // Draft deletion is handed off for the view model; the dialog closes without waiting.
        d7.g0_2.h(ag.b_2.h(viewModel), null, new DeleteImglyDraftCoroutine(viewModel, null), 3);
        dialog.dismiss();
    }

    public MainMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
