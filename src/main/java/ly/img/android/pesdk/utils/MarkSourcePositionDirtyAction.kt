package ly.img.android.pesdk.utils

import kotlin.jvm.internal.Lambda

class MarkSourcePositionDirtyAction(val owner: PooledTouchMapper)
    : Lambda<Unit>(0), Function0<Unit> {
    override operator fun invoke() {
        // Takes no arguments and only sets the source position cache's dirty flag.
        owner.sourcePositionCache.isDirty = true
    }
}
