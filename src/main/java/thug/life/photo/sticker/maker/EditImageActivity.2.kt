/*
 * Places a sticker view over a face in the photo editor and runs the save, ad-wait and remove-ads
 * dialogs. Each realignToParentPlacement method reads the landmark fields (eye, mouth and nose
 * points plus faceRotationZ) and sets the child's rotation, scale and x/y directly. When the
 * landmarks it needs are null, it falls back to a zoom-based scale and the canvas rotation
 * instead. Every placement method returns without changes unless the editor's parentLayout is at
 * scale exactly 1. The dialog helpers are independent of the landmark state; the wait popup shares
 * the ad container with the layout and restores it on dismissal.
 */
package thug.life.photo.sticker.maker

import android.content.DialogInterface
import android.graphics.PointF
import android.os.CountDownTimer
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog

import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.ZoomLayout
import ja.burhanrashid52.photoeditor.i

import kotlin.math.max
import kotlin.math.min

import thug.life.photo.sticker.maker.base.BaseActivity
import thug.life.photo.sticker.maker.brush_controls.BrushControlAdapter
import thug.life.photo.sticker.maker.emoji_category_controls.EmojiCategoryAdapter
import thug.life.photo.sticker.maker.sticker_category_controls.StickerCategoryAdapter
import thug.life.photo.sticker.maker.sticker_controls.StickerControlAdapter
import thug.life.photo.sticker.maker.tools.EditingToolsAdapter

class EditImageActivity : BaseActivity(), i, View.OnClickListener,
    EmojiBSFragment.EmojiListener,
    OverlayBSFragment.OverlayListener,
    BackgroundBSFragment.BackgroundListener,
    FilterBSFragment.FilterListener,
    EditingToolsAdapter.OnItemSelected, StickerControlAdapter.OnItemSelected, BrushControlAdapter.OnItemSelected,
    EditImageBottomDialogFragment.EditBottomFragmentListener, StickerCategoryAdapter.OnItemSelected,
    EmojiCategoryAdapter.OnItemSelected {

    /**
     * Editor view whose parentLayout, canvasLayout and width drive all placement; every method
     * dereferences it with !!, so it must be set before any of them runs.
     */
    internal var mPhotoEditorView: PhotoEditorView? = null

    private var sharedBillingManager: SharedBillingManager? = null

    private var adManager: GoogleAdManager? = null
    /**
     * Negated to give the sticker's rotation whenever landmarks are used; stays 0 until assigned.
     */
    private var faceRotationZ: Float = 0f

    /**
     * Eye points: when both are non-null they give the anchor midpoint and the size of the eye,
     * head, neck and nose stickers.
     */
    private var leftEyePosition: PointF? = null
    private var rightEyePosition: PointF? = null

    /**
     * Mouth and nose anchors; a null value sends the matching placement method to its centered
     * fallback.
     */
    private var mouthBottomPosition: PointF? = null
    private var noseBasePosition: PointF? = null

    /**
     * Centers the sticker on the midpoint between the eyes and sizes it from the eye spacing,
     * treating the sticker as a 350-unit square.
     */
    internal fun realignToParentPlacementEyes(child: View) {

        //Makes sure the sticker is added only at the desired scale
        if (mPhotoEditorView!!.parentLayout.scaleX != 1f) {
            // No-op at any zoom other than 1, so a sticker added while zoomed keeps its current
            // transform.
            return
        }

        //Adding a scaling factor depending on the zoom level
        val scale :Float = mPhotoEditorView!!.parentLayout.scaleX
        // Goes linearly from 1 at zoom 1 toward 0 at the maximum zoom, floored at 0.2; because the
        // guard above only lets scale 1 through, this evaluates to 1 here.
        val scalingFactor = max(0.2f, 1f - (scale - 1f) * 1f / (ZoomLayout.getMaxZoom() -1f))
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        if (rightEyePosition != null && leftEyePosition != null) {

            val offsetX = (rightEyePosition!!.x + leftEyePosition!!.x)/2
            val offsetY = (rightEyePosition!!.y + leftEyePosition!!.y)/2

            child.rotation = -faceRotationZ

            // Base 350 plus 2.5 times the helper's eye distance, e.g. eyes 100 apart give 350 +
            // 250 = 600.
            val eyeDistance =
                350 + 2.5f * calculateDistanceBetweenPoints(
                    rightEyePosition!!.x.toDouble(),
                    rightEyePosition!!.y.toDouble(),
                    leftEyePosition!!.x.toDouble(),
                    leftEyePosition!!.y.toDouble()
                )

            // Capped at 80% of the editor width, then divided by the 350 base; with a width of
            // 1000 the cap is 800, so 600 gives 600 / 350 ≈ 1.71.
            val scaleFactorX = min(eyeDistance, mPhotoEditorView!!.width * 0.8) / 350.0

            child.scaleX = scaleFactorX.toFloat()
            child.scaleY = scaleFactorX.toFloat()
            // Subtracting half of the scaled 350 box centers it on the eye midpoint; at 1.71 that
            // is 300 left and up of the midpoint.
            child.x = ((offsetX - (350 * scaleFactorX) / 2).toFloat())
            child.y = ((offsetY - (350 * scaleFactorX) / 2).toFloat())
            Log.d(TAG, "addViewToParentPlacementEyes() called successfully")

        } else {
            // No landmarks: a centering rule and the canvas rotation are used
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            // Without eye points, the sticker is counter-rotated to match the canvas instead of
            // the face.
            child.rotation = - mPhotoEditorView!!.canvasLayout.rotation
            //Adding a scaling factor depending on the zoom level
            child.scaleX = scalingFactor
            child.scaleY = scalingFactor
        }
    }

    /**
     * Same sizing as the eye placement, but the scaled 350 box is raised so that its bottom edge
     * sits at the eye midpoint, above the face.
     */
    internal fun realignToParentPlacementHead(child: View) {

        //Makes sure the sticker is added only at the desired scale
        if (mPhotoEditorView!!.parentLayout.scaleX != 1f) {
            return
        }

        //Adding a scaling factor depending on the zoom level
        val scale :Float = mPhotoEditorView!!.parentLayout.scaleX
        val scalingFactor = max(0.2f, 1f - (scale - 1f) * 1f / (ZoomLayout.getMaxZoom() -1f))
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        if (rightEyePosition != null && leftEyePosition != null) {

            val offsetX = (rightEyePosition!!.x + leftEyePosition!!.x)/2
            val offsetY = (rightEyePosition!!.y + leftEyePosition!!.y)/2

            child.rotation = -faceRotationZ

            val eyeDistance =
                350 + 2.5f * calculateDistanceBetweenPoints(
                    rightEyePosition!!.x.toDouble(),
                    rightEyePosition!!.y.toDouble(),
                    leftEyePosition!!.x.toDouble(),
                    leftEyePosition!!.y.toDouble()
                )

            val scaleFactorX = min(eyeDistance, mPhotoEditorView!!.width * 0.8) / 350.0

            child.scaleX = scaleFactorX.toFloat()
            child.scaleY = scaleFactorX.toFloat()
            child.x = (offsetX - (350 * scaleFactorX) / 2).toFloat()
            // Subtracts the full scaled height instead of half, e.g. at scale 1.71 the top is 600
            // above the eye line.
            child.y = (offsetY - (350 * scaleFactorX)).toFloat()



        } else {
            // No landmarks: a centering rule and the canvas rotation are used
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            child.rotation = - mPhotoEditorView!!.canvasLayout.rotation
            //Adding a scaling factor depending on the zoom level
            child.scaleX = scalingFactor
            child.scaleY = scalingFactor
        }
    }


    /**
     * Centers the sticker on the bottom-of-mouth point with a fixed 175 offset, which is half of
     * the 350 base, and does not size it from the eye spacing.
     */
    internal fun realignToParentPlacementMouth(child: View) {

        //Makes sure the sticker is added only at the desired scale
        if (mPhotoEditorView!!.parentLayout.scaleX != 1f) {
            return
        }

        //Adding a scaling factor depending on the zoom level
        val scale :Float = mPhotoEditorView!!.parentLayout.scaleX
        val scalingFactor = max(0.2f, 1f - (scale - 1f) * 1f / (ZoomLayout.getMaxZoom() -1f))
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Only the mouth point is required here; the eye points are not read.
        if (mouthBottomPosition != null) {
            child.y = mouthBottomPosition!!.y - 175f
            child.x = mouthBottomPosition!!.x - 175f
            child.rotation = -faceRotationZ
        } else {
            // No landmarks: a centering rule and the canvas rotation are used
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            child.rotation = - mPhotoEditorView!!.canvasLayout.rotation
        }
        //Adding a scaling factor depending on the zoom level
        child.scaleX = scalingFactor
        // Unlike the other placements, the zoom factor is applied in both branches, after the
        // position is set.
        child.scaleY = scalingFactor
    }

    /**
     * Hangs the sticker below the mouth: its top edge is at the mouth-bottom y and it is
     * horizontally centered on the mouth x, sized from the eye spacing.
     */
    internal fun realignToParentPlacementNeck(child: View) {

        //Makes sure the sticker is added only at the desired scale
        if (mPhotoEditorView!!.parentLayout.scaleX != 1f) {
            return
        }

        //Adding a scaling factor depending on the zoom level
        val scale :Float = mPhotoEditorView!!.parentLayout.scaleX
        val scalingFactor = max(0.2f, 1f - (scale - 1f) * 1f / (ZoomLayout.getMaxZoom() -1f))
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // All three points are required, because the mouth gives the anchor and the eyes give the
        // size.
        if (mouthBottomPosition != null && rightEyePosition != null && leftEyePosition != null) {
            child.rotation = -faceRotationZ

            // Calculate the scaling for the sticker
            val eyeDistance =
                350 + 2.5f * calculateDistanceBetweenPoints(
                    rightEyePosition!!.x.toDouble(),
                    rightEyePosition!!.y.toDouble(),
                    leftEyePosition!!.x.toDouble(),
                    leftEyePosition!!.y.toDouble()
                )
            val scaleFactorX = min(eyeDistance, mPhotoEditorView!!.width * 0.8) / 350.0






            child.scaleX = scaleFactorX.toFloat()
            child.scaleY = scaleFactorX.toFloat()
            child.y = mouthBottomPosition!!.y
            // Half the scaled width is subtracted, e.g. at scale 1.71 the left edge is 300 left of
            // the mouth point.
            child.x = (mouthBottomPosition!!.x - 350 * scaleFactorX / 2).toFloat()
        } else {
            // No landmarks: a centering rule and the canvas rotation are used
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            child.rotation = - mPhotoEditorView!!.canvasLayout.rotation

            //Adding a scaling factor depending on the zoom level
            child.scaleX = scalingFactor
            child.scaleY = scalingFactor
        }
    }

    /**
     * Anchors the sticker at the nose base, sized from the eye spacing, with one third of the
     * scaled box above the nose point.
     */
    internal fun realignToParentPlacementNose(child: View) {

        //Makes sure the sticker is added only at the desired scale
        if (mPhotoEditorView!!.parentLayout.scaleX != 1f) {
            return
        }

        //Adding a scaling factor depending on the zoom level
        val scale :Float = mPhotoEditorView!!.parentLayout.scaleX
        val scalingFactor = max(0.2f, 1f - (scale - 1f) * 1f / (ZoomLayout.getMaxZoom() -1f))
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        if (noseBasePosition != null && rightEyePosition != null && leftEyePosition != null) {
            child.y = noseBasePosition!!.y - 116
            child.x = noseBasePosition!!.x - 175
            child.rotation = -faceRotationZ
            val eyeDistance =
                350 + 2.5f * calculateDistanceBetweenPoints(
                    rightEyePosition!!.x.toDouble(),
                    rightEyePosition!!.y.toDouble(),
                    leftEyePosition!!.x.toDouble(),
                    leftEyePosition!!.y.toDouble()
                )

            val scaleFactorX = min(eyeDistance, mPhotoEditorView!!.width * 0.8) / 350.0

            child.scaleX = scaleFactorX.toFloat()
            child.scaleY = scaleFactorX.toFloat()
            // A third of the scaled height: at scale 1.71 the top sits 200 above the nose base
            // while the box is 600 tall.
            child.y = (noseBasePosition!!.y - 350 * scaleFactorX / 3).toFloat()
            child.x = (noseBasePosition!!.x - 350 * scaleFactorX / 2).toFloat()
        } else {
            // No landmarks: a centering rule and the canvas rotation are used
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            child.rotation = - mPhotoEditorView!!.canvasLayout.rotation

            //Adding a scaling factor depending on the zoom level
            child.scaleX = scalingFactor
            child.scaleY = scalingFactor
        }
    }
    /**
     * Asks for confirmation before saving; only the positive button leads to saveImage.
     */
    private fun showContinueSaveDialog() {
        val onPositiveClickListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            // The dialog is dismissed before saveImage runs, so the save starts with the dialog
            // already closed.
            saveImage()
        }
        val onNegativeClickListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        }

        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.bost_save_picture_dialog_title)
            .setMessage(R.string.bost_save_picture_dialog_description)
            .setPositiveButton(R.string.bost_save_picture_dialog_confirm, onPositiveClickListener)
            .setNegativeButton(R.string.bost_save_image_dialog_go_back, onNegativeClickListener)
            .create()

        // Taps outside the dialog do not close it; one of the buttons (or back) must be used.
        dialog.setCanceledOnTouchOutside(false)

        dialog.show()
    }

    /**
     * Shows a full-screen popup with a 60-second countdown, hiding the layout's ad space while it
     * is open. onTimeout runs only when the countdown ends. onDismissCallback runs on every
     * dismissal.
     */
    private fun showNoAdAvailableWaitPopUp(
        onTimeout: () -> Unit,
        onDismissCallback: () -> Unit = {}
    ) {
        val adContainer = findViewById<RelativeLayout>(R.id.adSpace)

        val inflater = layoutInflater
        val popUpView: View = inflater.inflate(R.layout.banner_ad, null)
        // The last argument makes the popup focusable, so it takes touch and key input while
        // shown.
        val popupWindow = PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.showAtLocation(findViewById(R.id.activityEditImageView), Gravity.CENTER, 0, 0)

        // Safe-call because adSpace may be absent from the current layout; it is made visible
        // again in the dismiss listener.
        adContainer?.visibility = View.INVISIBLE

        adManager!!
        val bannerAd = popUpView.findViewById<View>(R.id.rewardBannerAdView) as FrameLayout
        val timerTextView = popUpView.findViewById<TextView>(R.id.rewardBannerAdViewCountdown)
        // Runs for 60,000 ms and ticks every 1,000 ms.
        val countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59,999 ms left shows 59.
                val seconds = (millisUntilFinished / 1000).toInt()
                timerTextView.text = "$seconds"
            }

            override fun onFinish() {
                // Dismissing fires the dismiss listener, so a timeout runs onDismissCallback as
                // well as onTimeout.
                popupWindow.dismiss()
                onTimeout()
            }
        }
        val timer = countDownTimer.start()

        // Covers every way the popup closes: the timer is cancelled so that onTimeout cannot fire
        // after an early close, and the ad space is restored.
        popupWindow.setOnDismissListener {
            timer.cancel()
            adContainer?.visibility = View.VISIBLE
            onDismissCallback()
        }
    }

    /**
     * Shows the store dialog with a single remove-ads button whose state depends on whether the
     * no-ads product is already owned.
     */
    private fun showRemoveAds() {
        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.store_dialog, null)
        dialogBuilder.setView(dialogView)

        val removeAdsButton = dialogView.findViewById<Button>(R.id.storeButtonOne)
        removeAdsButton.setText(R.string.no_ads_button_text_without_price)

        val alertDialog = dialogBuilder.create()

        // An owned product only relabels and greys the button; no click listener is attached, so
        // tapping it does nothing.
        if (sharedBillingManager!!.isPurchased(resources.getString(R.string.no_ads_product_id))) {
            removeAdsButton.setText(R.string.purchased)
            removeAdsButton.setBackgroundColor(resources.getColor(R.color.greyDisabled))
        } else {
            removeAdsButton.setOnClickListener {
                // purchase returning false shows the billing-not-initialized toast; the dialog is
                // cancelled whether or not the purchase started.
                if (!sharedBillingManager!!.purchase(this, resources.getString(R.string.no_ads_product_id)))
                    Toast.makeText(this, R.string.billing_not_initialized, Toast.LENGTH_LONG).show()
                alertDialog.cancel()
            }
        }

        alertDialog.show()
    }

    companion object {
        /**
         * Log tag used by the eye placement's debug message.
         */
        private val TAG = EditImageActivity::class.java.simpleName
    }
}
