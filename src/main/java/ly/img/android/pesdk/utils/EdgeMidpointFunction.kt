package ly.img.android.pesdk.utils

import app.audio.AudioMixer
import kotlin.jvm.internal.Lambda
import samples.ShortArrayHolder

// Returns the sample for output channel arg0 when the output has arg1 channels (six source samples).
class EdgeMidpointFunction(val state: ShortArrayHolder) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        val channel = (arg0 as Number).toInt()
        val channelCount = (arg1 as Number).toInt()
        val number: Number = when (channelCount) {
            // Mono folds every sample pairwise, narrowing each step to Short.
            1 -> state.values.reduce { acc, sh -> AudioMixer.sampleMixer.mix(acc, sh, 0.0f).toShort() }
            2 -> when (channel) {
                // Stereo pairs sample 0 with 4 and sample 1 with 5; samples 2 and 3 are left out.
                0 -> AudioMixer.sampleMixer.mix(state.values[0], state.values[4], 0.0f).toShort()
                1 -> AudioMixer.sampleMixer.mix(state.values[1], state.values[5], 0.0f).toShort()
                else -> 0
            }
            3 -> when (channel) {
                0 -> AudioMixer.sampleMixer.mix(state.values[0], state.values[4], 0.0f).toShort()
                1 -> AudioMixer.sampleMixer.mix(state.values[1], state.values[5], 0.0f).toShort()
                // The centre output mixes the two stereo mixes, each narrowed to Short first.
                2 -> AudioMixer.sampleMixer.mix(AudioMixer.sampleMixer.mix(state.values[0], state.values[4], 0.0f).toShort(), AudioMixer.sampleMixer.mix(state.values[1], state.values[5], 0.0f).toShort(), 0.0f)
                else -> 0
            }
            // With four channels only outputs 0, 1, 2 and 3 carry a sample; any other channel gets
            // 0.
            4 -> when (channel) {
                0 -> state.values[0]
                1 -> state.values[1]
                2 -> state.values[4]
                3 -> state.values[5]
                else -> 0
            }
            else -> when (channel) {
                // Channels 0 to 5 copy the sample at the same index; every other channel gets 0.
                0, 1, 2, 3, 4, 5 -> state.values[channel]
                else -> 0
            }
        }
        return number.toShort()
    }
}
