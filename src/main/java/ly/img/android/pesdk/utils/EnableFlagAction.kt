package ly.img.android.pesdk.utils

import kotlin.jvm.internal.Lambda

class EnableFlagAction(val owner: PooledTouchMapper) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // This only flags the cache; the value is recomputed on a later read.
        owner.destinationWidthCache.dirty = true
        return Unit
    }
}
