/*
 * Runs the image editor screen. It receives selections from the tool menu, the category adapters
 * and the bottom-sheet fragments, and turns each one into a call on mPhotoEditor, a visibility
 * change or a dialog. onToolSelected switches on ToolType. Most of its branches hide mResizeBar,
 * send an EDITOR_MENU_CLICK analytics event tagged with the tool, then open the matching panel.
 * Sticker clicks look up a drawable off the main thread and hand the id back to the main thread to
 * be placed. onStart picks between hiding the ad views and loading a banner, and onResume shows
 * one queued toast each time it runs.
 */
package thug.life.photo.sticker.maker

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.amplitude.api.d_2 as Analytics
import ja.burhanrashid52.photoeditor.i as PhotoEditorListener
import ja.burhanrashid52.photoeditor.k as PhotoEditor
import ja.burhanrashid52.photoeditor.r as ViewType
import java.util.ArrayList
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import thug.life.photo.sticker.maker.base.BaseActivity
import thug.life.photo.sticker.maker.brush_controls.BrushControlAdapter
import thug.life.photo.sticker.maker.emoji_category_controls.EmojiCategoryAdapter
import thug.life.photo.sticker.maker.sticker_category_controls.StickerCategoryAdapter
import thug.life.photo.sticker.maker.sticker_controls.StickerControlAdapter
import thug.life.photo.sticker.maker.tools.EditingToolsAdapter
import thug.life.photo.sticker.maker.tools.ToolType

/**
 * Implements the listener interfaces of the editor view, the bottom-sheet fragments and the tool
 * and category adapters, so each of them reports its selections back to this activity.
 */
class EditImageActivity : BaseActivity(), PhotoEditorListener, View.OnClickListener,
        EmojiBSFragment.EmojiListener, OverlayBSFragment.OverlayListener, BackgroundBSFragment.BackgroundListener, FilterBSFragment.FilterListener, EditingToolsAdapter.OnItemSelected, StickerCategoryAdapter.OnItemSelected, EmojiCategoryAdapter.OnItemSelected, StickerControlAdapter.OnItemSelected, BrushControlAdapter.OnItemSelected, EditImageBottomDialogFragment.EditBottomFragmentListener {

    /**
     * Must be assigned before onStart when the no-ads product is not purchased, because onStart
     * dereferences it with !! in that case.
     */
    private var adManager: GoogleAdManager? = null
    /**
     * These fragment fields are reused each time their tool is picked; onToolSelected checks
     * isAdded, isVisible and isShowing before showing them again.
     */
    private var mBackgroundBSFragment: BackgroundBSFragment? = null
    private var mEmojiCategoryTools: RecyclerView? = null
    private var mFilterBSFragment: FilterBSFragment? = null
    private var mOverlayBSFragment: OverlayBSFragment? = null
    var mPhotoEditor: PhotoEditor? = null
    /**
     * Most tools set this to INVISIBLE; only ROTATE makes it visible again.
     */
    private var mResizeBar: LinearLayout? = null
    private var mStickerCategoryTools: RecyclerView? = null
    private var removeAdsButton: Button? = null
    private var sharedBillingManager: SharedBillingManager? = null

    /**
     * Called when a sticker is clicked
     */
    @SuppressLint("StaticFieldLeak")
    fun onStickerClick(resourceName: String?,
                       stickerPlacement: Int, isRemote: Int) {
        // Launched on Main so that showLoading touches the UI from the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            showLoading(resources.getString(R.string.image_loading_editimage))

            // Resolve the drawable off the main thread, then add it back on the main thread
            Thread {
                // getIdentifier returns 0 when no drawable of that name exists. The check below
                // then swaps in the placeholder, so the editor always gets a usable id. For
                // example, a missing name gives 0, which becomes loading_placeholder and is
                // logged.
                var stickerId = resources.getIdentifier(resourceName, "drawable", applicationContext.packageName)
                if (stickerId == 0) {
                    stickerId = R.drawable.loading_placeholder
                    ExceptionUtil.logWithTagInfo(TAG, "Sticker not found: $resourceName")
                }
                // Posts back to the main thread to add the image. It passes the resolved id
                // together with the original name, the placement and the isRemote flag.
                CoroutineScope(Dispatchers.Main).launch {
                    mPhotoEditor!!.safeAddImage(this@EditImageActivity, stickerId, isRemote,
                            stickerPlacement, 0.5f, 0.5f, resourceName)
                }
            }.start()
        }
    }

    /**
     * Callback when any view is removed from CV
     */
    override fun onRemoveViewListener(viewType: ViewType, numberOfAddedViews: Int) {
        // This callback and the three below only log; they change no state.
        Log.d(TAG, "onRemoveViewListener() called with: viewType = [$viewType], numberOfAddedViews = [$numberOfAddedViews]")
    }

    /**
     * Callback when any view is tapped
     */
    override fun onStartViewChangeListener(viewType: ViewType) {
        Log.d(TAG, "onStartViewChangeListener() called with: viewType = [$viewType]")
    }

    /**
     * Callback when any view is stopped being tapped
     */
    override fun onStopViewChangeListener(viewType: ViewType) {
        Log.d(TAG, "onStopViewChangeListener() called with: viewType = [$viewType]")
    }

    /**
     * Callback when any view is rotated
     */
    override fun onRotateViewListener() {
        Log.d(TAG, "onStopViewChangeListener() called")
    }

    override fun onStart() {
        super.onStart()
        // Sends an event on every onStart, so coming back from another activity records the view
        // again.
        Analytics.a().E("VIEW_EDIT_IMAGE")
        // With the purchase, the button and the ad container are set to INVISIBLE, which keeps
        // their layout space. Without it, a banner is loaded into the container and the remove-ads
        // button stays as it is.
        if (sharedBillingManager!!.isPurchased(resources.getString(R.string.no_ads_product_id))) {
            removeAdsButton!!.visibility = View.INVISIBLE
            findViewById<View>(R.id.adViewContainer).visibility = View.INVISIBLE
        } else {
            adManager!!.loadAd(findViewById<View>(R.id.adViewContainer) as FrameLayout, resources.getString(R.string.admob_banner_ad_main_unit_id))
        }
    }

    override fun onResume() {
        super.onResume()

        // Show the next queued toast, if any.
        if(!toastQueue.isEmpty()) {
            toastQueue.removeAt(0).show()
        }

    }

    /**
     * A public queue that other code fills. onResume is the only place shown that takes toasts out
     * of it.
     */
    val toastQueue = ArrayList<Toast>()

    /**
     * Called when a tool is selected from the editing menu
     */
    override fun onToolSelected(toolType: ToolType?,
                                dialogIcon: ImageView?,
                                dialogIcon2: ImageView?,
                                dialogText: TextView?) {
        // A null toolType, or any type without a branch, falls to the empty else and does nothing.
        when (toolType) {
            ToolType.LOCK -> {
                // When z() returns true, O() is called; otherwise C() is called. In each case the
                // icon and label are set to the counterpart of the toast that is shown.
                if (mPhotoEditor!!.z()) {
                    mPhotoEditor!!.O()
                    dialogIcon2!!.setImageResource(R.drawable.ic_lock)
                    dialogText!!.setText(R.string.label_lock_main_image)
                    Toast.makeText(applicationContext, R.string.label_unlock_main_image_toast, Toast.LENGTH_LONG).show()
                } else {
                    mPhotoEditor!!.C()
                    dialogIcon2!!.setImageResource(R.drawable.ic_unlock)
                    dialogText!!.setText(R.string.label_unlock_main_image)
                    Toast.makeText(applicationContext, R.string.label_lock_main_image_toast, Toast.LENGTH_LONG).show()
                }
            }
            ToolType.CHANGE -> {
                // An analytics failure, such as a JSONException from put, is only logged. The
                // dialog below is shown either way.
                try {
                    val event = JSONObject().put("id", "Image Change")
                    Analytics.a().F("EDITOR_MENU_CLICK", event)
                } catch (e: Exception) {
                    ExceptionUtil.logException(e)
                }
                // Re-prompt user to change DP
                androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle(R.string.bost_main_image_change_dialog_title)
                        .setMessage(R.string.bost_main_image_change_dialog_description)
                        .setPositiveButton(R.string.bost_main_image_change_confirm) { dialog: DialogInterface, which: Int ->
                            // Start another activity to get the user to re-select a photo
                            startActivity(Intent(this, RequestPermissionsActivity::class.java))
                            // finish() takes this editor off the back stack, so pressing Back in
                            // the new activity does not come back to the old image.
                            finish()
                        }
                        .setNegativeButton(R.string.bost_main_image_change_deny) { dialog: DialogInterface, which: Int ->
                            dialog.dismiss()
                        }.create().show()
            }
            // This only shows the category list. Nothing in this branch hides it again.
            ToolType.STICKER_CATEGORIES -> {
                mResizeBar!!.visibility = View.INVISIBLE
                mStickerCategoryTools!!.visibility = View.VISIBLE
            }
            ToolType.BRUSH -> {
                mResizeBar!!.visibility = View.INVISIBLE
                try {
                    val event = JSONObject().put("id", "Brush")
                    Analytics.a().F("EDITOR_MENU_CLICK", event)
                } catch (e: Exception) {
                    ExceptionUtil.logException(e)
                }

                // The brush controls are shown only when dialogIcon is non-null; otherwise this
                // thread does nothing.
                Thread {
                    val editingToolMenu = mRootView.editingToolMenu
                    dialogIcon?.let {
                        editingToolMenu.showBrushControlTools(it)
                    }
                }.start()
            }
            ToolType.BACKGROUND -> {
                mResizeBar!!.visibility = View.INVISIBLE
                try {
                    val event = JSONObject().put("id", "Background")
                    Analytics.a().F("EDITOR_MENU_CLICK", event)
                    // The guard stops a second show() of an already-added fragment, which
                    // FragmentManager rejects with an exception. Any exception here, including
                    // from analytics, is caught and logged.
                    if (!(mBackgroundBSFragment!!.isAdded || mBackgroundBSFragment!!.isVisible || mBackgroundBSFragment!!.isShowing)) {
                        mBackgroundBSFragment!!.show(supportFragmentManager, mBackgroundBSFragment!!.tag)
                    }
                } catch (e: Exception) {
                    ExceptionUtil.logException(e)
                }
            }
            ToolType.OVERLAY -> {
                mResizeBar!!.visibility = View.INVISIBLE
                try {
                    val event = JSONObject().put("id", "Overlay")
                    Analytics.a().F("EDITOR_MENU_CLICK", event)
                    if (!(mOverlayBSFragment!!.isAdded || mOverlayBSFragment!!.isVisible || mOverlayBSFragment!!.isShowing)) {
                        mOverlayBSFragment!!.show(supportFragmentManager, mOverlayBSFragment!!.tag)
                    }
                } catch (e: Exception) {
                    ExceptionUtil.logException(e)
                }
            }
            ToolType.TEXT -> {
                mResizeBar!!.visibility = View.INVISIBLE
                try {
                    val event = JSONObject().put("id", "Text")
                    Analytics.a().F("EDITOR_MENU_CLICK", event)
                    // show(this) returns the fragment, and the listener is attached only while the
                    // fragment is not yet added. While the editor is open, onStart hides adSpace
                    // and onDismiss shows it again.
                    val textEditorDialogFragment = TextEditorDialogFragment.show(this)
                    val removeLayout = findViewById<RelativeLayout>(R.id.adSpace)
                    if(!textEditorDialogFragment.isAdded) {
                        textEditorDialogFragment.setOnTextEditorListener(object : TextEditorDialogFragment.TextEditor {
                            override fun onStart() {
                                removeLayout?.visibility = View.INVISIBLE
                            }
                            override fun onDismiss() {
                                removeLayout?.visibility = View.VISIBLE
                            }
                            override fun onDone(inputText: String?, colorCode: Int, font: String?) {
                                // font is used as an asset path. The Typeface built from it goes
                                // to m() together with the entered text and the colour.
                                val face = Typeface.createFromAsset(applicationContext.assets, font)
                                mPhotoEditor!!.m(face, inputText, colorCode)
                            }
                        })
                    }
                } catch (e: Exception) {
                    ExceptionUtil.logException(e)
                }
            }
            ToolType.FILTER -> {
                mResizeBar!!.visibility = View.INVISIBLE
                try {
                    val event = JSONObject().put("id", "Filter")
                    Analytics.a().F("EDITOR_MENU_CLICK", event)
                    // Same guard as the background and overlay branches: the filter sheet is shown
                    // only when it is not already added, visible or showing.
                    if (!(mFilterBSFragment!!.isAdded || mFilterBSFragment!!.isVisible || mFilterBSFragment!!.isShowing)) {
                        mFilterBSFragment!!.show(supportFragmentManager, mFilterBSFragment!!.tag)
                    }
                } catch (e: Exception) {
                    ExceptionUtil.logException(e)
                }
            }
            ToolType.EMOJI_CATEGORIES -> {
                mResizeBar!!.visibility = View.INVISIBLE
                // Mirrors STICKER_CATEGORIES for the emoji category list.
                mEmojiCategoryTools!!.visibility = View.VISIBLE
            }
            // Unlike the other tools, ROTATE does not hide mResizeBar first. It toggles the bar
            // instead.
            ToolType.ROTATE -> {
                try {
                    val event = JSONObject().put("id", "Rotate")
                    Analytics.a().F("EDITOR_MENU_CLICK", event)
                } catch (e: Exception) {
                    ExceptionUtil.logException(e)
                }
                mResizeBar!!.also {
                    // Flips the bar between VISIBLE and INVISIBLE. A bar set to GONE elsewhere is
                    // left unchanged.
                    if (it.visibility == View.INVISIBLE) {
                        it.visibility = View.VISIBLE
                    } else if (it.visibility == View.VISIBLE) {
                        it.visibility = View.INVISIBLE
                    }
                }
            }
            ToolType.ZOOM -> {
                // Shows instructions only and changes no editor state. This branch uses the
                // framework AlertDialog, while CHANGE uses the androidx one.
                AlertDialog.Builder(this)
                        .setTitle(R.string.zoom_dialog_title)
                        .setMessage(R.string.zoom_dialog_instructions)
                        .setPositiveButton(R.string.ok) { dialog: DialogInterface, which: Int ->
                            dialog.dismiss()
                        }.create().show()
            }
            ToolType.SHARE -> {
                mResizeBar!!.visibility = View.INVISIBLE
                // Hides the resize bar first so it is not on screen when the save flow starts.
                showContinueSaveDialog()
            }
            else -> {
            }
        }
    }

    override fun onURLImageLoadFailure() {
        // Called by the editor when the URL image cannot be loaded. It shows a long toast and
        // changes nothing else.
        Toast.makeText(this,
                R.string.unable_to_load_high_def, Toast.LENGTH_LONG).show()
    }
}
