package app.sticker2

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.a_2
import androidx.fragment.app.d0_2
import com.google.android.material.bottomsheet.b_2
import java.util.concurrent.atomic.AtomicBoolean

open class StickerBottomSheet : b_2() {

    var listener: SheetCallback? = null
    private val showing = AtomicBoolean(false)

    override fun O() {
        super.O()
        showing.set(true)
    }

    /**
     * Does not call super, so the inherited behaviour never runs.
     */
    override fun P(savedInstanceState: Bundle?) {
        // Intentionally skips the default behaviour.
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        showing.set(false)
        listener?.onDismissed()
    }

    final override fun k0(manager: d0_2, tag: String) {
        // Set before the sheet is shown, so isShowing() is already true during the show call.
        showing.set(true)
        a_2(manager).apply {

            // super here is the base class of StickerBottomSheet, even inside the apply block.
            super.k0(manager, tag)
            listener?.onShown()

            g()
        }
    }

    fun isShowing(): Boolean {
        return showing.get()
    }

    interface SheetCallback {
        fun onShown()

        fun onDismissed()
    }
}
