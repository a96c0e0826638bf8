package app.sticker2;

import android.content.DialogInterface;

import com.velrelia.stickereditor.MainActivity;

import app.sticker.imgly.EditorHost;

import thug.life.photo.sticker.maker.R;

public final class EditLoadingClickListener implements DialogInterface.OnClickListener {
   public final MainActivity mainActivity;

   public EditLoadingClickListener(MainActivity mainActivity) {
      this.mainActivity = mainActivity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      MainActivity mainActivity = this.mainActivity;
      String message = mainActivity.getString(R.string.image_loading_editimage);
      // The loading dialog goes up before open is called, so it is already showing while the
      // editor loads. ProgressPercentLambda receives the activity.
      mainActivity.showLoadingDialog(message, false);
      EditorHost imglyPhotoEditor = mainActivity.imglyPhotoEditor;
      imglyPhotoEditor.open(null, true, new ProgressPercentLambda(mainActivity));
   }
}
