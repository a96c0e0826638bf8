/*
 * Runs a full-screen dialog where the user types text and picks its font and color. The companion
 * show packs the initial text, color and font asset name into the arguments and shows the
 * fragment. onViewCreated loads them into the EditText and the mColorCode and mTypeFace fields,
 * and wires the pickers to update both the preview and those fields. Done hides the keyboard,
 * dismisses, and passes non-empty text with the chosen color and font to the listener, which also
 * hears onShow on each start and onDismiss on every dismissal.
 */
package thug.life.photo.sticker.maker

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sticker2.ColorPickerAdapter
import app.sticker2.FontPickerAdapter

class TextEditorDialogFragment : DialogFragment() {

    private lateinit var mInputMethodManager: InputMethodManager
    private lateinit var mAddTextEditText: EditText
    private lateinit var mAddTextDoneTextView: TextView
    /**
     * Nullable and public; every call goes through a null-safe call, so nothing is reported when
     * no listener is set.
     */
    var listener: TextEditorListener? = null
    /**
     * Text color as an ARGB int; replaced by the argument value in onViewCreated, then by any
     * picker choice.
     */
    private var mColorCode: Int = 0
    /**
     * Font asset file name passed to Typeface.createFromAsset and reported in onDone.
     */
    private var mTypeFace: String? = null

    interface TextEditorListener {
        fun onDone(inputText: String, colorCode: Int, typeFace: String?)

        fun onShow()

        fun onDismiss()
    }

    fun setOnTextEditorListener(textEditor: TextEditorListener?) {
        listener = textEditor
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.add_text_dialog, container, false)
    }

    /**
     * Fires on any dismissal, whether from Done, a back press or an outside touch, so the listener
     * hears onDismiss whether or not onDone was called.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    /**
     * Runs on every start, so the full-screen layout, transparent background and focus are
     * reapplied and onShow fires again when the dialog comes back from the background.
     */
    override fun onStart() {
        super.onStart()
        //Make dialog full screen with transparent background
        val dialog = dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window!!.setLayout(width, height)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.findViewById<View>(R.id.add_text_edit_text).requestFocus()
        }
        listener?.onShow()
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
                view,
                savedInstanceState
        )

        mAddTextEditText = view.findViewById(R.id.add_text_edit_text)
        mInputMethodManager =
                activity!!.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
        mAddTextDoneTextView = view.findViewById(R.id.add_text_done_tv)

        //Setup the font picker recycler view
        val fontPickerRecyclerView =
                view.findViewById<RecyclerView>(R.id.add_text_font_picker_recycler_view)
        val layoutManager = LinearLayoutManager(
                activity,
                LinearLayoutManager.HORIZONTAL,
                false
        )
        fontPickerRecyclerView.layoutManager = layoutManager
        fontPickerRecyclerView.setHasFixedSize(true)

        val fontAdapter =
                FontPickerAdapter(
                        activity!!
                )
        // A picked font updates both the stored name and the preview typeface, so Done reports the
        // font the user sees.
        fontAdapter.listener = object :
                FontPickerAdapter.FontSelectedListener {
            override fun onFontSelected(typeFace: String?) {
                this@TextEditorDialogFragment.mTypeFace = typeFace
                mAddTextEditText.typeface = Typeface.createFromAsset(
                        context!!.assets,
                        typeFace
                )
            }
        }
        fontPickerRecyclerView.adapter = fontAdapter

        // The initial preview font comes from the arguments; a name that is not a loadable asset
        // makes createFromAsset throw, so callers must pass an existing font file.
        mAddTextEditText.typeface = Typeface.createFromAsset(
                context!!.assets,
                arguments!!.getString(EXTRA_TYPE_FACE)
        )

        //Setup the color picker recycler view
        val colorPickerRecyclerView =
                view.findViewById<RecyclerView>(R.id.add_text_color_picker_recycler_view)
        val layoutManager1 = LinearLayoutManager(
                activity,
                LinearLayoutManager.HORIZONTAL,
                false
        )
        colorPickerRecyclerView.layoutManager = layoutManager1
        colorPickerRecyclerView.setHasFixedSize(true)
        val colorPickerAdapter =
                ColorPickerAdapter(
                        activity!!
                )
        colorPickerAdapter.listener = object :
                ColorPickerAdapter.OnColorSelectedListener {
            override fun onColorSelected(colorCode: Int) {
                mColorCode = colorCode
                mAddTextEditText.setTextColor(colorCode)
            }
        }
        colorPickerRecyclerView.adapter = colorPickerAdapter

        //Populate the edit text with the previously entered text if any, otherwise empty
        mAddTextEditText.setText(arguments!!.getString(EXTRA_INPUT_TEXT))
        // Color and font fields start from the arguments, so pressing Done without touching a
        // picker returns the values the dialog was opened with.
        mColorCode = arguments!!.getInt(EXTRA_COLOR_CODE)
        mTypeFace = arguments!!.getString(EXTRA_TYPE_FACE)
        mAddTextEditText.setTextColor(mColorCode)
        // toggleSoftInput flips the keyboard state rather than only showing it, so the outcome
        // depends on whether the keyboard was already up.
        mInputMethodManager.toggleSoftInput(
                InputMethodManager.SHOW_FORCED,
                0
        )

        //Make a callback on the listener when user is done with text editing
        mAddTextDoneTextView.setOnClickListener { view ->
            mInputMethodManager.hideSoftInputFromWindow(
                    view.windowToken,
                    0
            )
            dismiss()

            val inputText = mAddTextEditText.text.toString()

            // Empty text skips onDone, so closing with nothing typed discards the edit; the dialog
            // is dismissed either way.
            if (!TextUtils.isEmpty(inputText)
                    && null != listener) {
                listener?.onDone(
                        inputText,
                        mColorCode,
                        mTypeFace
                )
            }
        }
    }

    companion object {

        val TAG = TextEditorDialogFragment::class.java.simpleName
        const val EXTRA_INPUT_TEXT = "extra_input_text"
        const val EXTRA_COLOR_CODE = "extra_color_code"
        const val EXTRA_TYPE_FACE = "extra_type_face"

        @JvmOverloads
        fun show(
                appCompatActivity: AppCompatActivity,
                inputText: String = "",
                @ColorInt colorCode: Int = ContextCompat.getColor(appCompatActivity, R.color.white),
                typeFace: String = "font_abc_0.ttf"
        ): TextEditorDialogFragment {
            val args = Bundle()
            args.putString(
                    EXTRA_INPUT_TEXT,
                    inputText
            )
            args.putInt(
                    EXTRA_COLOR_CODE,
                    colorCode
            )
            args.putString(
                    EXTRA_TYPE_FACE,
                    typeFace
            )
            val fragment = TextEditorDialogFragment()
            fragment.arguments = args
            fragment.show(
                    appCompatActivity.supportFragmentManager,
                    TAG
            )
            return fragment
        }
    }
}
