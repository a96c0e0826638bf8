/*
 * Holds a 48 kHz stereo 16-bit streaming AudioTrack, a set of sources, and a fair read-write lock
 * that MixerLoop takes while reading those sources. SampleMixer combines two signed 16-bit samples
 * into one, with a volume bias toward either input. It can also do this in place over whole
 * arrays.
 */
package app.audio

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import java.util.HashSet
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.math.min
import kotlin.math.roundToInt

class AudioMixer {
    val sampleRate = 48000
    /**
     * The size is in bytes, so the loop halves it to get a count of shorts.
     */
    val bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT)
    val track = AudioTrack(
        AudioManager.STREAM_MUSIC,
        sampleRate,
        AudioFormat.CHANNEL_OUT_STEREO,
        AudioFormat.ENCODING_PCM_16BIT,
        bufferSize,
        AudioTrack.MODE_STREAM
    )
    val lock = ReentrantReadWriteLock(true)
    val sources = HashSet<MixerSource>()

    inner class MixerSource {
        // a source holds no sample data, so every read fails
        fun readSample(sample : Int) : Short {
            if(sample < 0)
                throw NullPointerException()
            throw NullPointerException()
        }
    }

    /**
     * Declared before the init block so it is already set when this mixer is handed to
     * PlaybackStarter, which reads it.
     */
    val mixerLoop = MixerLoop(this)

    init{
        PlaybackStarter(this)
    }

    class SampleMixer {
        fun mix(sampleOne : Short, sampleTwo : Short, volumeChanger : Float) : Int {
            // A positive volumeChanger lowers the first sample and a negative one lowers the
            // second, while the other stays at full volume; for example, 0.5 halves sampleOne.
            val sampleOneVolume = min(1f - volumeChanger, 1f)
            val sampleTwoVolume = min(1f + volumeChanger, 1f)

            // shift the signed samples into the unsigned range
            val soc = (sampleOne * sampleOneVolume).roundToInt() + 32768
            val stc = (sampleTwo * sampleTwoVolume).roundToInt() + 32768
            val c = when {
                // Example: 16384 and 16384 shift to 49152 each and take the else branch, 196608 -
                // 73728 - 65536 = 57344, giving 24576. Two zeros give 0.
                soc < 32768 || stc < 32768 -> {
                    soc * stc / 32768
                }
                else -> {
                    2 * (soc + stc) - (soc.toLong() * stc / 32768).toInt() - 65536
                }
            }
            return if (c == 65536) 32767 else (c - 32768).coerceIn(-32768, 32767)
        }

        /**
         * Writes the mix back into source, element by element.
         */
        fun mixInto(source : ShortArray, overlay : ShortArray, volumeChanger : Float) {
            if(source.size != overlay.size)
                throw IllegalArgumentException("array size must be equal")
            for(i in source.indices){
                source[i] = mix(source[i], overlay[i], volumeChanger).toShort()
            }
        }
    }

    companion object {
        val sampleMixer = SampleMixer()

        init{
            AudioMixer()
        }
    }
}
