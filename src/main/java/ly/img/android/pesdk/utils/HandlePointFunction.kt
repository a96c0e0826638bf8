/*
 * Maps six or seven source samples onto an output of any channel count, given an output channel
 * index and count; mixed channels come from the shared sampleMixer with a 0.0f third argument, and
 * the result is returned as a Short.
 */
package ly.img.android.pesdk.utils

import app.audio.AudioMixer
import kotlin.jvm.internal.Lambda
import samples.ShortArrayHolder

// Returns the sample for output channel arg0 when the output has arg1 channels (six or seven source samples).
class HandlePointFunction(val state: ShortArrayHolder) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        val channel = (arg0 as Number).toInt()
        val channelCount = (arg1 as Number).toInt()
        val number: Number = when (channelCount) {
            // Mono folds every sample left to right through mix; an empty array makes reduce
            // throw.
            1 -> state.values.reduce { acc, sh -> AudioMixer.sampleMixer.mix(acc, sh, 0.0f).toShort() }
            2 -> when (channel) {
                // Stereo and three-channel layouts read indices 0, 1, 4 and 5, so values needs at
                // least six entries; sources 2 and 3 are not read there.
                0 -> AudioMixer.sampleMixer.mix(state.values[0], state.values[4], 0.0f).toShort()
                1 -> AudioMixer.sampleMixer.mix(state.values[1], state.values[5], 0.0f).toShort()
                else -> 0
            }
            3 -> when (channel) {
                0 -> AudioMixer.sampleMixer.mix(state.values[0], state.values[4], 0.0f).toShort()
                1 -> AudioMixer.sampleMixer.mix(state.values[1], state.values[5], 0.0f).toShort()
                2 -> AudioMixer.sampleMixer.mix(AudioMixer.sampleMixer.mix(state.values[0], state.values[4], 0.0f).toShort(), AudioMixer.sampleMixer.mix(state.values[1], state.values[5], 0.0f).toShort(), 0.0f)
                else -> 0
            }
            4 -> when (channel) {
                0 -> state.values[0]
                1 -> state.values[1]
                2 -> state.values[4]
                3 -> state.values[5]
                else -> 0
            }
            else -> when (channel) {
                // For five or more outputs, channels 0 to 5 copy directly, so channel 4 returns
                // values[4].
                0, 1, 2, 3, 4, 5 -> state.values[channel]
                // The seventh sample only exists when the holder has at least seven values
                6 -> if (state.size >= 7) state.values[6] else 0
                else -> 0
            }
        }
        return number.toShort()
    }
}
