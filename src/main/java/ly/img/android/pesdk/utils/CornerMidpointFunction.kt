/*
 * Maps five source samples onto an output of any channel count: each call takes an output channel
 * index and the output channel count, picks one source sample or combines several through the
 * shared sampleMixer with a 0.0f third argument, and returns a Short.
 */
package ly.img.android.pesdk.utils

import app.audio.AudioMixer
import kotlin.jvm.internal.Lambda
import samples.ShortArrayHolder

// Returns the sample for output channel arg0 when the output has arg1 channels (five source samples).
class CornerMidpointFunction(val state: ShortArrayHolder) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        // Both arguments must be non-null Numbers, or the casts throw; fractional values are
        // truncated by toInt.
        val channel = (arg0 as Number).toInt()
        val channelCount = (arg1 as Number).toInt()
        val number: Number = when (channelCount) {
            // Folds all samples left to right, so [a,b,c,d,e] gives mix(mix(mix(mix(a,b),c),d),e);
            // an empty array makes reduce throw.
            1 -> state.values.reduce { acc, sh -> AudioMixer.sampleMixer.mix(acc, sh, 0.0f).toShort() }
            2 -> when (channel) {
                // Source 2 is not read for two or three outputs.
                0 -> AudioMixer.sampleMixer.mix(state.values[0], state.values[3], 0.0f)
                1 -> AudioMixer.sampleMixer.mix(state.values[1], state.values[4], 0.0f)
                else -> 0
            }
            3 -> when (channel) {
                0 -> AudioMixer.sampleMixer.mix(state.values[0], state.values[3], 0.0f)
                1 -> AudioMixer.sampleMixer.mix(state.values[1], state.values[4], 0.0f)
                2 -> AudioMixer.sampleMixer.mix(AudioMixer.sampleMixer.mix(state.values[0], state.values[3], 0.0f).toShort(), AudioMixer.sampleMixer.mix(state.values[1], state.values[4], 0.0f).toShort(), 0.0f)
                else -> 0
            }
            4 -> state.values[channel]
            else -> when (channel) {
                0 -> state.values[0]
                1 -> state.values[1]
                2 -> AudioMixer.sampleMixer.mix(state.values[0], state.values[1], 0.0f)
                3 -> state.values.reduce { acc, sh -> AudioMixer.sampleMixer.mix(acc, sh, 0.0f).toShort() }
                4 -> state.values[3]
                5 -> state.values[4]
                6 -> AudioMixer.sampleMixer.mix(state.values[3], state.values[4], 0.0f)
                else -> 0
            }
        }
        return number.toShort()
    }
}
