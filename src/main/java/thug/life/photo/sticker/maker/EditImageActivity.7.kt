/*
 * Acts as the editing screen's hub: picker sheets, tool adapters and the photo editor report user
 * choices here, and each handler applies them to the shared mPhotoEditorView. Emoji strings go to
 * mPhotoEditor, filters re-render the source bitmap through mGPUImage, and overlays are loaded
 * into the overlay view, with a blurred background added when none is set. Category selections
 * open one of seven sticker sheets, each with its own category argument. Focus changes switch
 * which RecyclerView toolbar is visible. Each add handler then sends an analytics event inside its
 * own try block, so a failure there is only logged.
 */
package thug.life.photo.sticker.maker

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView

import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.i
import ja.burhanrashid52.photoeditor.k
import java.io.IOException

import jp.co.cyberagent.android.gpuimage.e.b_2
import org.json.JSONObject

import thug.life.photo.sticker.maker.base.BaseActivity
import thug.life.photo.sticker.maker.brush_controls.BrushControlAdapter
import thug.life.photo.sticker.maker.emoji_category_controls.EmojiCategoryAdapter
import thug.life.photo.sticker.maker.emoji_category_controls.EmojiCategoryType
import thug.life.photo.sticker.maker.sticker_category_controls.StickerCategoryAdapter
import thug.life.photo.sticker.maker.sticker_controls.StickerControlAdapter
import thug.life.photo.sticker.maker.tools.EditingToolsAdapter

class EditImageActivity : BaseActivity(),
        i,
        View.OnClickListener,
        EmojiBSFragment.EmojiListener,
        OverlayBSFragment.OverlayListener,
        BackgroundBSFragment.BackgroundListener,
        FilterBSFragment.FilterListener,
        EditingToolsAdapter.OnItemSelected,
        StickerControlAdapter.OnItemSelected,
        BrushControlAdapter.OnItemSelected,
        EditImageBottomDialogFragment.EditBottomFragmentListener,
        StickerCategoryAdapter.OnItemSelected,
        EmojiCategoryAdapter.OnItemSelected {

    /**
     * Must be assigned before onEmojiClick runs; reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPhotoEditor: k
    lateinit var mPhotoEditorView: PhotoEditorView
    /**
     * onFilterClick dereferences this with !!, so it must be non-null before the first filter
     * click.
     */
    private var mGPUImage: jp.co.cyberagent.android.gpuimage.b_2? = null
    private var mRvTools: RecyclerView? = null
    private var mStickerControlTools: RecyclerView? = null
    private var mBrushControlTools: RecyclerView? = null
    private var mEmojiCategoryTools: RecyclerView? = null
    /**
     * One sheet per category, and each is shown only by its own branch of onEmojiCategorySelected.
     */
    private var mStickerSmileyBSFragment: StickerBSFragment? = null
    private var mStickerLifestyleBSFragment: StickerBSFragment? = null
    private var mStickerFoodBSFragment: StickerBSFragment? = null
    private var mStickerPlaceBSFragment: StickerBSFragment? = null
    private var mStickerAnimalBSFragment: StickerBSFragment? = null
    private var mStickerFlagBSFragment: StickerBSFragment? = null
    private var mStickerSymbolBSFragment: StickerBSFragment? = null
    private var sharedBillingManager: SharedBillingManager? = null
    /**
     * Holds the object built by the latest onFilterClick; every click replaces it with a fresh
     * one.
     */
    private var filter: b_2? = null
    /**
     * No items are added, so the menu is whatever the superclass builds.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // The safe call skips clearing when no billing manager was set; clearing happens before
        // super.onDestroy.
        sharedBillingManager?.clearAllCallbacks()
        super.onDestroy()
    }

    override fun onEditBottomFragmentDismiss() {
        // Pairs with onEditBottomFragmentShow to bring the ad area back once the bottom dialog
        // closes.
        findViewById<View>(R.id.adSpace)?.visibility = View.VISIBLE
    }

    override fun onEditBottomFragmentShow() {
        // INVISIBLE rather than GONE keeps the ad area's space in the layout, so other views do
        // not shift while the dialog is open.
        findViewById<View>(R.id.adSpace)?.visibility = View.INVISIBLE
    }

    /**
     * Every sticker branch follows one pattern: for example, ANIMAL builds a bundle with
     * "category" set to "614" and shows mStickerAnimalBSFragment. The sheet is shown only when it
     * is not added, not visible and not showing, so a second tap cannot show it twice. A null
     * field throws at !!, and the catch logs it, so the tap then does nothing.
     */
    override fun onEmojiCategorySelected(emojiCategoryType: EmojiCategoryType) {
        when (emojiCategoryType) {
            EmojiCategoryType.SMILEYS -> try {
                val bundle = Bundle()
                bundle.putString("category", "610")
                if (!mStickerSmileyBSFragment!!.isAdded && !mStickerSmileyBSFragment!!.isVisible
                        && !mStickerSmileyBSFragment!!.isShowing) {
                    // The arguments are set before show, so the sheet has its category when it is
                    // created.
                    mStickerSmileyBSFragment!!.arguments = bundle
                    mStickerSmileyBSFragment!!.show(
                            supportFragmentManager, mStickerSmileyBSFragment!!.tag)
                }
            } catch (e: Exception) {
                ExceptionUtil.logException(e)
            }
            EmojiCategoryType.LIFESTYLE -> try {
                val bundle = Bundle()
                bundle.putString("category", "611")
                if (!mStickerLifestyleBSFragment!!.isAdded && !mStickerLifestyleBSFragment!!.isVisible
                        && !mStickerLifestyleBSFragment!!.isShowing) {
                    mStickerLifestyleBSFragment!!.arguments = bundle
                    mStickerLifestyleBSFragment!!.show(
                            supportFragmentManager, mStickerLifestyleBSFragment!!.tag)
                }
            } catch (e: Exception) {
                ExceptionUtil.logException(e)
            }
            EmojiCategoryType.FOOD -> try {
                val bundle = Bundle()
                bundle.putString("category", "612")
                if (!mStickerFoodBSFragment!!.isAdded && !mStickerFoodBSFragment!!.isVisible
                        && !mStickerFoodBSFragment!!.isShowing) {
                    mStickerFoodBSFragment!!.arguments = bundle
                    mStickerFoodBSFragment!!.show(supportFragmentManager, mStickerFoodBSFragment!!.tag)
                }
            } catch (e: Exception) {
                ExceptionUtil.logException(e)
            }
            EmojiCategoryType.PLACE -> try {
                val bundle = Bundle()
                bundle.putString("category", "613")
                if (!mStickerPlaceBSFragment!!.isAdded && !mStickerPlaceBSFragment!!.isVisible
                        && !mStickerPlaceBSFragment!!.isShowing) {
                    mStickerPlaceBSFragment!!.arguments = bundle
                    mStickerPlaceBSFragment!!.show(supportFragmentManager, mStickerPlaceBSFragment!!.tag)
                }
            } catch (e: Exception) {
                ExceptionUtil.logException(e)
            }
            EmojiCategoryType.ANIMAL -> try {
                val bundle = Bundle()
                bundle.putString("category", "614")
                if (!mStickerAnimalBSFragment!!.isAdded && !mStickerAnimalBSFragment!!.isVisible
                        && !mStickerAnimalBSFragment!!.isShowing) {
                    mStickerAnimalBSFragment!!.arguments = bundle
                    mStickerAnimalBSFragment!!.show(
                            supportFragmentManager, mStickerAnimalBSFragment!!.tag)
                }
            } catch (e: Exception) {
                ExceptionUtil.logException(e)
            }
            EmojiCategoryType.FLAG -> try {
                val bundle = Bundle()
                bundle.putString("category", "615")
                if (!mStickerFlagBSFragment!!.isAdded && !mStickerFlagBSFragment!!.isVisible
                        && !mStickerFlagBSFragment!!.isShowing) {
                    mStickerFlagBSFragment!!.arguments = bundle
                    mStickerFlagBSFragment!!.show(supportFragmentManager, mStickerFlagBSFragment!!.tag)
                }
            } catch (e: Exception) {
                ExceptionUtil.logException(e)
            }
            EmojiCategoryType.SYMBOL -> try {
                val bundle = Bundle()
                bundle.putString("category", "616")
                if (!mStickerSymbolBSFragment!!.isAdded && !mStickerSymbolBSFragment!!.isVisible
                        && !mStickerSymbolBSFragment!!.isShowing) {
                    mStickerSymbolBSFragment!!.arguments = bundle
                    mStickerSymbolBSFragment!!.show(
                            supportFragmentManager, mStickerSymbolBSFragment!!.tag)
                }
            } catch (e: Exception) {
                ExceptionUtil.logException(e)
            }
            // EXIT hides only the emoji category bar and leaves any open sticker sheet as it is.
            EmojiCategoryType.EXIT ->
                mEmojiCategoryTools!!.visibility = View.INVISIBLE
            else -> {
            }
        }
    }

    override fun onEmojiClick(emojiStr: String) {
        // The emoji is added before the analytics call, so a failure in that call cannot stop the
        // add.
        mPhotoEditor.k(emojiStr)
        try {
            // The event name and a JSONObject holding the emoji under "id" are passed on, and any
            // exception is caught and logged.
            com.amplitude.api.d_2.a().F("EMOJI_ADD_CLICK", JSONObject().put("id", emojiStr))
        } catch (e: Exception) {
            ExceptionUtil.logException(e)
        }
    }

    /**
     * Despite its name, the parameter is used as an asset path. When it is null, a new filter is
     * still built and applied with no asset data loaded into it.
     */
    override fun onFilterClick(emojiStr: String?) {
        filter = b_2()
        if (emojiStr != null) {
            try {
                // The path is resolved inside the app's assets. An IOException, such as a missing
                // file, is logged, and the filter is applied below anyway.
                val s = applicationContext.assets.open(emojiStr)
                filter!!.w(s)
                s.close()
            } catch (e: IOException) {
                ExceptionUtil.logException(e)
            }
        }
        // These calls on mGPUImage run in this order, and the bitmap returned by b() replaces the
        // source image shown in mPhotoEditorView.
        mGPUImage!!.f(filter)
        mGPUImage!!.e()
        mPhotoEditorView.source.setImageBitmap(mGPUImage!!.b())
        mPhotoEditorView.y()
        try {
            // With a null path, JSONObject.put with a null value removes the key, so the event
            // carries an empty object.
            com.amplitude.api.d_2.a().F("FILTER_ADD_CLICK", JSONObject().put("id", emojiStr))
        } catch (e: Exception) {
            ExceptionUtil.logException(e)
        }
    }

    /**
     * The toolbars are looked up again on every call. A non-null view (something gained focus)
     * shows the sticker controls and hides the main tools. Null brings the main tools back. The
     * brush bar is hidden in both cases, so mBrushControlTools must already be set or !! throws.
     */
    override fun onInFocusViewChangeListener(inputView: View?) {
        mRvTools = findViewById(R.id.rvConstraintTools)
        mStickerControlTools = findViewById(R.id.rvConstraintStickerTools)
        if (inputView != null) {
            Log.d(TAG, "onInFocusViewChangeListener() called with: View = [" + inputView.id + "]")
            mRvTools!!.visibility = View.INVISIBLE
            mBrushControlTools!!.visibility = View.INVISIBLE
            mStickerControlTools!!.visibility = View.VISIBLE
        } else {
            mRvTools!!.visibility = View.VISIBLE
            mBrushControlTools!!.visibility = View.INVISIBLE
            mStickerControlTools!!.visibility = View.INVISIBLE
        }
    }

    override fun onMirrorViewListener() {
        Log.d(TAG, "onStopViewChangeListener() called")
    }

    /**
     * The when has no branches, so every item falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onOverlayClick(resId: Int) {
        // Glide loads the resource into imageOverlayView with dontAnimate, so the overlay appears
        // without a crossfade.
        com.bumptech.glide.c_2.E(this).load_7(resId).dontAnimate().into(mPhotoEditorView!!.imageOverlayView)

        // The blurred background is loaded only while the background view has no drawable, so
        // later overlay clicks keep the existing background.
        if (mPhotoEditorView!!.backgroundView.drawable == null) {
            loadBlurTransformationBackground()
        }

        try {
            // The resource's entry name is logged instead of the raw int id. An unknown id makes
            // getResourceEntryName throw Resources.NotFoundException, which is caught below.
            com.amplitude.api.d_2.a().F("OVERLAY_ADD_CLICK", JSONObject().put("id", applicationContext
                    .resources.getResourceEntryName(resId)))
        } catch (e: Exception) {
            ExceptionUtil.logException(e)
        }
    }

    companion object {
        /**
         * Assigned at class load, before onInFocusViewChangeListener or onMirrorViewListener logs.
         */
        private var TAG: String = EditImageActivity::class.java.simpleName
    }
}
