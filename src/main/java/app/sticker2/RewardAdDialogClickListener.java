/*
 * Handles acceptance of the reward video dialog. The dialog is closed first. A loaded rewarded ad
 * is then shown with a listener built from the activity, image view and feature. When no ad is
 * loaded, a full-screen popup with a banner ad and a countdown is shown instead, and the same
 * three values go to the countdown contents.
 */
package app.sticker2;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardedAd;

import kotlin.jvm.internal.Intrinsics;
import app.data.Feature;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.velrelia.stickereditor.EditImageActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import thug.life.photo.sticker.maker.NoAdAvailableWaitPopUpCallback;
import thug.life.photo.sticker.maker.R;

// Note: this class implements DialogInterface.OnClickListener
public final class RewardAdDialogClickListener implements DialogInterface.OnClickListener {
    public final EditImageActivity activity;
    public final Feature reward;
    public final ImageView imageView;

    public RewardAdDialogClickListener(EditImageActivity editImageActivity, Feature rewardFeature, ImageView imageView2) {
        this.activity = editImageActivity;
        this.reward = rewardFeature;
        this.imageView = imageView2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        EditImageActivity activity2 = this.activity;
        Feature reward2 = this.reward;
        ImageView imageView2 = this.imageView;
        dialog.dismiss();
        // here is where the ad block, in the case the dialog is accepted by the user.
        EditImageActivity.Companion companion = EditImageActivity.Companion;
        RewardedAd ad = activity2.getAdManager().getRewardAd();
        // A loaded ad skips the popup path entirely.
        if (ad != null) {
            ad.show(activity2, new RewardUnlockListener(activity2, imageView2, reward2));
            return;
        }
        CountdownAdPopupContents contents = new CountdownAdPopupContents(activity2, imageView2, reward2);
        NoAdAvailableWaitPopUpCallback dismissListener = NoAdAvailableWaitPopUpCallback.INSTANCE;
        RelativeLayout adSpace = (RelativeLayout) activity2.findViewById(R.id.adSpace);
        LayoutInflater inflater = activity2.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(inflater, "layoutInflater");
        View popupContents = inflater.inflate(R.layout.banner_ad, null);
        // A width and height of -1 are MATCH_PARENT, so the popup covers the window; the true flag
        // makes it focusable, so it takes input until it is dismissed.
        PopupWindow popupWindow = new PopupWindow(popupContents, -1, -1, true);
        popupWindow.showAtLocation((View) activity2.findViewById(R.id.activityEditImageView), Gravity.CENTER, 0, 0);
        // The ad space view is hidden while the popup is up; the layout may not contain it, hence
        // the null check.
        if (adSpace != null) {
            adSpace.setVisibility(View.INVISIBLE);
        }
        RewardBannerAdListener adListener = new RewardBannerAdListener(popupContents);
        // The banner coroutine runs in the activity's lifecycle scope, so it is cancelled if the
        // activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RewardBannerCoroutine(activity2, popupContents, adListener, null));
        // The timer is started before the dismiss listener is set, because that listener is given
        // the running timer along with the ad space and the shared wait listener.
        CountDownTimer timer = new PopupCountdownTimer((TextView) popupContents.findViewById(R.id.rewardBannerAdViewCountdown), popupWindow, contents).start();
        popupWindow.setOnDismissListener(new PopupDismissListener(timer, adSpace, dismissListener));
    }
}
