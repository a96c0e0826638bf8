/*
 * Routes picks from the editing screen's sticker category list and its control bar. A category
 * pick builds a Bundle holding that category's string under the key "category". It attaches the
 * Bundle to the matching prebuilt sticker sheet and shows the sheet through the activity's
 * fragment manager, while the CLOSE entry hides the category list instead. A control pick forwards
 * to one method on the shared mPhotoEditor. Both callbacks need their fields assigned first: the
 * sheet branches catch and log a failure through ExceptionUtil, but the CLOSE and control paths
 * let an unset field throw.
 */
package thug.life.photo.sticker.maker

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ja.burhanrashid52.photoeditor.i
import ja.burhanrashid52.photoeditor.k
import thug.life.photo.sticker.maker.base.BaseActivity
import thug.life.photo.sticker.maker.brush_controls.BrushControlAdapter
import thug.life.photo.sticker.maker.emoji_category_controls.EmojiCategoryAdapter
import thug.life.photo.sticker.maker.sticker_category_controls.StickerCategoryAdapter
import thug.life.photo.sticker.maker.sticker_category_controls.StickerCategoryType
import thug.life.photo.sticker.maker.sticker_controls.ControlType
import thug.life.photo.sticker.maker.sticker_controls.StickerControlAdapter
import thug.life.photo.sticker.maker.tools.EditingToolsAdapter

/**
 * Registers as the listener for many editor widgets; the two callbacks here turn sticker category
 * picks into sheets and control picks into calls on mPhotoEditor.
 */
class EditImageActivity : BaseActivity(), i, View.OnClickListener,
    EmojiBSFragment.EmojiListener, OverlayBSFragment.OverlayListener, BackgroundBSFragment.BackgroundListener,
    FilterBSFragment.FilterListener, EditingToolsAdapter.OnItemSelected, StickerControlAdapter.OnItemSelected,
    BrushControlAdapter.OnItemSelected, EditImageBottomDialogFragment.EditBottomFragmentListener,
    StickerCategoryAdapter.OnItemSelected, EmojiCategoryAdapter.OnItemSelected {

    /**
     * Public and nullable, and onControlSelected dereferences it with !! outside any try, so it
     * must be assigned before any control can be picked.
     */
    var mPhotoEditor: k? = null

    /**
     * Only the CLOSE branch touches this list; it sets INVISIBLE, which hides the list but keeps
     * its layout space, unlike GONE.
     */
    private var mStickerCategoryTools: RecyclerView? = null

    /**
     * Each of these ten sheets serves one category branch and is reused across picks rather than
     * recreated, so if a field is still null when its category is picked, the !! throws inside the
     * branch's try and nothing opens.
     */
    private var mStickerTextBSFragment: StickerBSFragment? = null
    private var mStickerMoneyBSFragment: StickerBSFragment? = null
    private var mStickerReactionsBSFragment: StickerBSFragment? = null
    private var mStickerExtraBSFragment: StickerBSFragment? = null
    private var mStickerSmokesBSFragment: StickerBSFragment? = null
    private var mStickerGlassesBSFragment: StickerBSFragment? = null
    private var mStickerMlgBSFragment: StickerBSFragment? = null
    private var mStickerHatsBSFragment: StickerBSFragment? = null
    private var mStickerBandannasBSFragment: StickerBSFragment? = null
    private var mStickerChainsBSFragment: StickerBSFragment? = null

    /**
     * Opens the sticker sheet of the selected category, passing the category id as argument,
     * unless that sheet is already shown.
     */
    override fun onCategorySelected(type: StickerCategoryType?) {
        // A null type, or any value without its own branch, falls to the empty else and changes
        // nothing.
        when (type) {
            // Each sheet branch below follows this pattern; only the field and the category string
            // differ.
            StickerCategoryType.HATS -> {
                try {
                    // A new Bundle on every pick, so the arguments from an earlier pick are
                    // replaced, not merged.
                    val bundle = Bundle()
                    bundle.putString("category", "600")
                    // The sheet opens only when all three checks are false; an attached, visible
                    // or isShowing() sheet is left alone, so a repeated tap does not try to add
                    // the same fragment a second time.
                    if (!mStickerHatsBSFragment!!.isAdded) {
                        if (!mStickerHatsBSFragment!!.isVisible) {
                            if (!mStickerHatsBSFragment!!.isShowing()) {
                                // Arguments are set before show so they are already on the
                                // fragment when it is attached; the isAdded guard keeps this
                                // assignment off a fragment that is currently in the manager.
                                mStickerHatsBSFragment!!.arguments = bundle
                                // Passes the sheet's own tag, which is whatever the fragment
                                // currently reports for itself.
                                mStickerHatsBSFragment!!.show(supportFragmentManager, mStickerHatsBSFragment!!.tag)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Catches every exception from this branch, including the NullPointerException
                    // from an unset field, logs it and returns, leaving the screen as it was.
                    ExceptionUtil.logException(e)
                }
            }
            StickerCategoryType.SMOKES -> {
                try {
                    val bundle = Bundle()
                    bundle.putString("category", "601")
                    if (!mStickerSmokesBSFragment!!.isAdded) {
                        if (!mStickerSmokesBSFragment!!.isVisible) {
                            if (!mStickerSmokesBSFragment!!.isShowing()) {
                                mStickerSmokesBSFragment!!.arguments = bundle
                                mStickerSmokesBSFragment!!.show(supportFragmentManager, mStickerSmokesBSFragment!!.tag)
                            }
                        }
                    }
                } catch (e: Exception) {
                    ExceptionUtil.logException(e)
                }
            }
            StickerCategoryType.GLASSES -> {
                try {
                    val bundle = Bundle()
                    bundle.putString("category", "602")
                    if (!mStickerGlassesBSFragment!!.isAdded) {
                        if (!mStickerGlassesBSFragment!!.isVisible) {
                            if (!mStickerGlassesBSFragment!!.isShowing()) {
                                mStickerGlassesBSFragment!!.arguments = bundle
                                mStickerGlassesBSFragment!!.show(supportFragmentManager, mStickerGlassesBSFragment!!.tag)
                            }
                        }
                    }
                } catch (e: Exception) {
                    ExceptionUtil.logException(e)
                }
            }
            StickerCategoryType.MLG -> {
                try {
                    val bundle = Bundle()
                    // Same flow as HATS; this branch sends its own category string with the sheet
                    // held in mStickerMlgBSFragment.
                    bundle.putString("category", "609")
                    if (!mStickerMlgBSFragment!!.isAdded) {
                        if (!mStickerMlgBSFragment!!.isVisible) {
                            if (!mStickerMlgBSFragment!!.isShowing()) {
                                mStickerMlgBSFragment!!.arguments = bundle
                                mStickerMlgBSFragment!!.show(supportFragmentManager, mStickerMlgBSFragment!!.tag)
                            }
                        }
                    }
                } catch (e: Exception) {
                    ExceptionUtil.logException(e)
                }
            }
            // Same flow as HATS with the text sheet and its category string.
            StickerCategoryType.TEXT -> {
                try {
                    val bundle = Bundle()
                    bundle.putString("category", "603")
                    if (!mStickerTextBSFragment!!.isAdded) {
                        if (!mStickerTextBSFragment!!.isVisible) {
                            if (!mStickerTextBSFragment!!.isShowing()) {
                                mStickerTextBSFragment!!.arguments = bundle
                                mStickerTextBSFragment!!.show(supportFragmentManager, mStickerTextBSFragment!!.tag)
                            }
                        }
                    }
                } catch (e: Exception) {
                    ExceptionUtil.logException(e)
                }
            }
            StickerCategoryType.BANDANNAS -> {
                try {
                    val bundle = Bundle()
                    bundle.putString("category", "604")
                    if (!mStickerBandannasBSFragment!!.isAdded) {
                        if (!mStickerBandannasBSFragment!!.isVisible) {
                            if (!mStickerBandannasBSFragment!!.isShowing()) {
                                mStickerBandannasBSFragment!!.arguments = bundle
                                mStickerBandannasBSFragment!!.show(supportFragmentManager, mStickerBandannasBSFragment!!.tag)
                            }
                        }
                    }
                } catch (e: Exception) {
                    ExceptionUtil.logException(e)
                }
            }
            StickerCategoryType.CHAINS -> {
                try {
                    val bundle = Bundle()
                    bundle.putString("category", "605")
                    if (!mStickerChainsBSFragment!!.isAdded) {
                        if (!mStickerChainsBSFragment!!.isVisible) {
                            if (!mStickerChainsBSFragment!!.isShowing()) {
                                mStickerChainsBSFragment!!.arguments = bundle
                                mStickerChainsBSFragment!!.show(supportFragmentManager, mStickerChainsBSFragment!!.tag)
                            }
                        }
                    }
                } catch (e: Exception) {
                    ExceptionUtil.logException(e)
                }
            }
            StickerCategoryType.MONEY -> {
                try {
                    val bundle = Bundle()
                    bundle.putString("category", "606")
                    if (!mStickerMoneyBSFragment!!.isAdded) {
                        if (!mStickerMoneyBSFragment!!.isVisible) {
                            if (!mStickerMoneyBSFragment!!.isShowing()) {
                                mStickerMoneyBSFragment!!.arguments = bundle
                                mStickerMoneyBSFragment!!.show(supportFragmentManager, mStickerMoneyBSFragment!!.tag)
                            }
                        }
                    }
                } catch (e: Exception) {
                    ExceptionUtil.logException(e)
                }
            }
            StickerCategoryType.REACTIONS -> {
                try {
                    val bundle = Bundle()
                    bundle.putString("category", "607")
                    if (!mStickerReactionsBSFragment!!.isAdded) {
                        if (!mStickerReactionsBSFragment!!.isVisible) {
                            if (!mStickerReactionsBSFragment!!.isShowing()) {
                                mStickerReactionsBSFragment!!.arguments = bundle
                                mStickerReactionsBSFragment!!.show(supportFragmentManager, mStickerReactionsBSFragment!!.tag)
                            }
                        }
                    }
                } catch (e: Exception) {
                    ExceptionUtil.logException(e)
                }
            }
            // The last sheet branch; like the others, its string is copied into the Bundle
            // unchanged.
            StickerCategoryType.EXTRA -> {
                try {
                    val bundle = Bundle()
                    bundle.putString("category", "608")
                    if (!mStickerExtraBSFragment!!.isAdded) {
                        if (!mStickerExtraBSFragment!!.isVisible) {
                            if (!mStickerExtraBSFragment!!.isShowing()) {
                                mStickerExtraBSFragment!!.arguments = bundle
                                mStickerExtraBSFragment!!.show(supportFragmentManager, mStickerExtraBSFragment!!.tag)
                            }
                        }
                    }
                } catch (e: Exception) {
                    ExceptionUtil.logException(e)
                }
            }
            // Closing acts on the category list, not on any sheet, so any sheet already open stays
            // open.
            StickerCategoryType.CLOSE -> {
                // Unlike the sheet branches, this has no try, so an unset list makes the !! throw
                // out of the callback to its caller.
                mStickerCategoryTools!!.visibility = View.INVISIBLE
            }
            else -> {
            }
        }
    }

    /**
     * Each known control becomes a single call on mPhotoEditor with no state check here, so
     * whether there is anything to undo, redo or clear is left to the editor.
     */
    override fun onControlSelected(type: ControlType?) {
        // A null type or any unlisted control falls to the empty else, and mPhotoEditor is not
        // touched in that case.
        when (type) {
            // UNDO maps to E(), REDO to D() and CLEAR to N(); an unset mPhotoEditor throws here
            // and is not caught.
            ControlType.UNDO -> mPhotoEditor!!.E()
            ControlType.REDO -> mPhotoEditor!!.D()
            ControlType.CLEAR -> mPhotoEditor!!.N()
            else -> {
            }
        }
    }
}
