/*
 * Part of the photo editing screen: it handles the brush option picked from the brush control
 * list. It keeps nullable references to the tool list, colour list, size and opacity seek bars,
 * brush control list and the editor object. onBrushControlSelected switches their visibility and,
 * for two options, calls into the editor or leaves brush mode.
 */
package thug.life.photo.sticker.maker

import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import ja.burhanrashid52.photoeditor.i
import ja.burhanrashid52.photoeditor.k
import thug.life.photo.sticker.maker.base.BaseActivity
import thug.life.photo.sticker.maker.brush_controls.BrushControlAdapter
import thug.life.photo.sticker.maker.brush_controls.BrushControlType
import thug.life.photo.sticker.maker.emoji_category_controls.EmojiCategoryAdapter
import thug.life.photo.sticker.maker.sticker_category_controls.StickerCategoryAdapter
import thug.life.photo.sticker.maker.sticker_controls.StickerControlAdapter
import thug.life.photo.sticker.maker.tools.EditingToolsAdapter

/**
 * Acts as the listener for many adapters and bottom-sheet fragments, so their callbacks all arrive
 * on this one activity.
 */
class EditImageActivity : BaseActivity(), i, View.OnClickListener,
    EmojiBSFragment.EmojiListener, OverlayBSFragment.OverlayListener, BackgroundBSFragment.BackgroundListener,
    FilterBSFragment.FilterListener, EditingToolsAdapter.OnItemSelected, StickerControlAdapter.OnItemSelected,
    BrushControlAdapter.OnItemSelected, EditImageBottomDialogFragment.EditBottomFragmentListener,
    StickerCategoryAdapter.OnItemSelected, EmojiCategoryAdapter.OnItemSelected {

    /**
     * These view fields start as null and must be set before onBrushControlSelected runs; its !!
     * calls throw NullPointerException otherwise.
     */
    private  var mRvTools: RecyclerView? = null
    private var mRvColors: RecyclerView? = null
    private var mBrushSizeSeekbar: SeekBar? = null
    private var mBrushOpacitySeekbar: SeekBar? = null

    /**
     * Internal rather than private, so other code in the same module can reach the editor.
     */
    internal var mPhotoEditor: k? = null

    private var mBrushControlTools: RecyclerView? = null

    // Shows the control that belongs to the chosen brush option and hides the others.
    override fun onBrushControlSelected(type: BrushControlType?) {
        // A null type falls through to the empty else and changes nothing. INVISIBLE keeps each
        // hidden view's layout space, so the controls do not shift.
        when (type) {
            BrushControlType.BRUSH_COLOR -> {
                mRvColors!!.visibility = View.VISIBLE
                mBrushSizeSeekbar!!.visibility = View.INVISIBLE
                mBrushOpacitySeekbar!!.visibility = View.INVISIBLE
            }
            BrushControlType.BRUSH_SIZE -> {
                mBrushSizeSeekbar!!.visibility = View.VISIBLE
                mRvColors!!.visibility = View.INVISIBLE
                mBrushOpacitySeekbar!!.visibility = View.INVISIBLE
            }
            BrushControlType.BRUSH_OPACITY -> {
                mBrushOpacitySeekbar!!.visibility = View.VISIBLE
                mRvColors!!.visibility = View.INVISIBLE
                mBrushSizeSeekbar!!.visibility = View.INVISIBLE
            }
            // The eraser needs no extra control, so all three are hidden before calling p() on the
            // editor.
            BrushControlType.BRUSH_ERASER -> {
                mRvColors!!.visibility = View.INVISIBLE
                mBrushSizeSeekbar!!.visibility = View.INVISIBLE
                mBrushOpacitySeekbar!!.visibility = View.INVISIBLE
                mPhotoEditor!!.p()
            }
            // exitBrushMode runs first, then the brush control bar is hidden and the main tool
            // list is shown again.
            BrushControlType.BRUSH_CLOSE -> {
                exitBrushMode()
                mRvColors!!.visibility = View.INVISIBLE
                mBrushSizeSeekbar!!.visibility = View.INVISIBLE
                mBrushOpacitySeekbar!!.visibility = View.INVISIBLE
                mBrushControlTools!!.visibility = View.INVISIBLE
                mRvTools!!.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

}
