/*
 * Maps three source samples onto an output of any channel count, given an output channel index and
 * count, copying samples or combining them through the shared sampleMixer, and returns a Short.
 */
package ly.img.android.pesdk.utils

import app.audio.AudioMixer
import kotlin.jvm.internal.Lambda
import samples.ShortArrayHolder

// Returns the sample for output channel arg0 when the output has arg1 channels (three source samples).
class ShortReduceFunction(val state: ShortArrayHolder) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        val channel = (arg0 as Number).toInt()
        val channelCount = (arg1 as Number).toInt()
        val number: Number = when (channelCount) {
            1 -> state.values.reduce { acc, sh -> AudioMixer.sampleMixer.mix(acc, sh, 0.0f).toShort() }
            2 -> when (channel) {
                // Source 2 is mixed into both stereo outputs.
                0 -> AudioMixer.sampleMixer.mix(state.values[0], state.values[2], 0.0f)
                1 -> AudioMixer.sampleMixer.mix(state.values[1], state.values[2], 0.0f)
                else -> 0
            }
            // Three outputs copy by index, so a channel above 2 throws.
            3 -> state.values[channel]
            4 -> when (channel) {
                0 -> AudioMixer.sampleMixer.mix(state.values[0], state.values[2], 0.0f)
                1 -> AudioMixer.sampleMixer.mix(state.values[1], state.values[2], 0.0f)
                // Four outputs repeat sources 0 and 1 unmixed on channels 2 and 3.
                2 -> state.values[0]
                3 -> state.values[1]
                else -> 0
            }
            else -> when (channel) {
                0, 1, 2 -> state.values[channel]
                3 -> state.values.reduce { acc, sh -> AudioMixer.sampleMixer.mix(acc, sh, 0.0f).toShort() }
                4 -> state.values[0]
                5 -> state.values[1]
                6 -> state.values[2]
                else -> 0
            }
        }
        // Branches yield Short values, an Int zero or mix results, so their common Number type is
        // converted here.
        return number.toShort()
    }
}
