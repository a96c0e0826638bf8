package app.sticker2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import app.data.Feature;
import ja.burhanrashid52.photoeditor.DrawingView;
import app.graphics.PhotoEditor;
import app.sticker.render.StickerUtils;

import com.velrelia.stickereditor.EditImageActivity;

import thug.life.photo.sticker.maker.R;

/**
 * Branch split from HttpOrRewardRunnable (kind 0), into which R8 merged it with a multipart POST:
 * a tap on a reward feature in the editor (the brush), with the feature's row as read by
 * OnBrushClickCoroutine.
 */
public final class RewardFeatureRunnable implements Runnable {
    public final Object payload;
    public final Object callback;
    public final Object target;

    /**
     * The argument order is target, payload, callback, as HttpOrRewardRunnable's.
     */
    public RewardFeatureRunnable(Object obj, Object obj2, Object obj3) {
        this.target = obj;
        this.payload = obj2;
        this.callback = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A locked feature (1) offers a reward video, an unlocked one (0) switches the editor into brush mode.
        Feature rewardFeature = (Feature) this.target;
        ImageView imageView = (ImageView) this.callback;
        // A null feature, or one whose lock is neither 0 nor 1, ends with the "something
        // went wrong" snackbar.
        if (rewardFeature == null || rewardFeature.locked != 1) {
            if (rewardFeature != null && rewardFeature.locked == 0) {
                PhotoEditor photoEditor2 = ((EditImageActivity) this.payload).getPhotoEditor();
                Intrinsics.checkNotNull(photoEditor2);
                // The snackbar and the mode switch happen only when brush mode is off. The
                // toolbar swap below runs either way.
                if (!photoEditor2.isDrawingVisible()) {
                    String enteredBrushMode = ((EditImageActivity) this.payload).getString(R.string.entered_brush_mode);
                    Intrinsics.checkNotNullExpressionValue(enteredBrushMode, "getString(R.string.entered_brush_mode)");
                    StickerUtils.showSnackbar((EditImageActivity) this.payload, enteredBrushMode);
                    PhotoEditor photoEditor3 = ((EditImageActivity) this.payload).getPhotoEditor();
                    Intrinsics.checkNotNull(photoEditor3);
                    DrawingView drawingView = photoEditor3.drawingView;
                    if (drawingView != null) {
                        drawingView.enableDrawing(true);
                    }
                }
                // Only the brush tools stay visible.
                View view3 = ((EditImageActivity) this.payload).findViewById(R.id.rvConstraintTools);
                Intrinsics.checkNotNull(view3);
                view3.setVisibility(View.INVISIBLE);
                View view4 = ((EditImageActivity) this.payload).findViewById(R.id.rvConstraintBrushTools);
                Intrinsics.checkNotNull(view4);
                view4.setVisibility(View.VISIBLE);
                View view5 = ((EditImageActivity) this.payload).findViewById(R.id.rvConstraintStickerTools);
                Intrinsics.checkNotNull(view5);
                view5.setVisibility(View.INVISIBLE);
                View view6 = ((EditImageActivity) this.payload).findViewById(R.id.resizeBar);
                Intrinsics.checkNotNull(view6);
                view6.setVisibility(View.INVISIBLE);
                return;
            }
            String somethingWentWrong = ((EditImageActivity) this.payload).getString(R.string.something_went_wrong);
            Intrinsics.checkNotNullExpressionValue(somethingWentWrong, "getString(R.string.something_went_wrong)");
            StickerUtils.showSnackbar((EditImageActivity) this.payload, somethingWentWrong);
            return;
        }
        RewardAdDialogClickListener rewardAdDialogClickListener = new RewardAdDialogClickListener((EditImageActivity) this.payload, rewardFeature, imageView);
        DismissClickListener dismissClickListener = DismissClickListener.INSTANCE;
        // Accepting starts the reward ad flow. Declining only closes the dialog.
        new AlertDialog.Builder((EditImageActivity) this.payload).setTitle(R.string.reward_feature_video_title).setMessage(R.string.reward_feature_video_description).setPositiveButton(R.string.reward_generic_video_confirm, rewardAdDialogClickListener).setNegativeButton(R.string.reward_generic_video_deny, dismissClickListener).create().show();
    }
}
