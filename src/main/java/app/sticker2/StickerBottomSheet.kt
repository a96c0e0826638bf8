/*
 * Bottom sheet dialog fragment that tracks whether it is showing in an atomic flag and reports
 * show and dismiss events to an optional listener. The flag is set on show and on resume, and
 * cleared on dismiss.
 */
package app.sticker2

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.concurrent.atomic.AtomicBoolean

open class StickerBottomSheet : BottomSheetDialogFragment() {

    var sheetListener: SheetListener? = null
    private val showing = AtomicBoolean(false)

    override fun onResume() {
        super.onResume()
        showing.set(true)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Intentionally skips the default behaviour.
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        showing.set(false)
        sheetListener?.onSheetDismissed()
    }

    /**
     * The flag is set before super.show so isShowing returns true at once, and onSheetShown fires
     * before the sheet has resumed.
     */
    final override fun show(manager: FragmentManager, tag: String?) {
        showing.set(true)
        manager.beginTransaction().apply {

            super.show(manager, tag)
            sheetListener?.onSheetShown()

            commitAllowingStateLoss()
        }
    }

    fun isShowing(): Boolean {
        return showing.get()
    }

    interface SheetListener {
        fun onSheetShown()

        fun onSheetDismissed()
    }
}
