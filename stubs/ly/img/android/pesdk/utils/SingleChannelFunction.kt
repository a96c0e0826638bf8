/*
 * Stand-in for the photo-editor SDK's SingleChannelFunction: the channel mapping of a mono source
 * for its PCM mixer — every output channel gets the one source sample.
 */
package ly.img.android.pesdk.utils

import kotlin.jvm.internal.Lambda
import samples.ShortArrayHolder

class SingleChannelFunction(val state: ShortArrayHolder) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /** (output channel, output channel count) -> the sample for that channel. */
    override fun invoke(arg0: Any?, arg1: Any?): Any? = state.values.firstOrNull() ?: 0.toShort()
}
