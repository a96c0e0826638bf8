/*
 * Stand-in for the photo-editor SDK's RoxSaveOperation (the export step of its GL render chain);
 * only its counter of open editor screens is used: while one is open, exports run at low priority.
 */
package ly.img.android.pesdk.backend.operator.rox

import java.util.concurrent.atomic.AtomicInteger

class RoxSaveOperation {
    companion object {
        @JvmField
        val instancedForceLowPriority = AtomicInteger(0)
    }
}
