/*
 * Creates an AAC encoder by trying variants of the given format until one configures. createCodec
 * numbers the variants and calls buildCodec with each number in turn. buildCodec turns the number
 * into one choice per fallback rule, builds a fresh MediaFormat from those choices and configures
 * the codec. The first success becomes codec; if every variant fails, construction throws
 * IllegalStateException.
 */
package app.audio

import android.media.MediaCodec
import android.media.MediaFormat
import codec.FallbackRules

class AudioEncoder(val format : MediaFormat) {
    val codec = createCodec(format)

    private fun createCodec(format : MediaFormat) : MediaCodec {
        // Each rule gives count+1 choices, the extra one keeping the input format's value, so
        // counts 2 and 1 give 3*2 = 6 variants.
        var combinations = 1
        for (j in FallbackRules.rules.indices) {
            val count = FallbackRules.count(j)
            combinations *= count + 1
        }
        if (combinations > 0) {
            for (i in 0 until combinations) {
                try {
                    return buildCodec(format, i)
                } catch (e: Exception) {
                    // try the next combination
                }
            }
        }
        throw IllegalStateException("AudioEncoder not supported")
    }

    private fun buildCodec(
        format : MediaFormat,
        combination: Int
    ): MediaCodec {
        val newFormat = MediaFormat()
        for (j in FallbackRules.rules.indices) {
            val (key, rule) = FallbackRules.rules[j]
            var mod = 1
            for (in2 in 0 until j) {
                val count = FallbackRules.count(in2)
                mod *= count + 1
            }
            // This is a mixed-radix digit minus one, where -1 means keep the input value. With
            // counts 2 and 1, combination 4 gives index 4%3-1 = 0 for rule 0 and 4/3%2-1 = 0 for
            // rule 1.
            val index = combination / mod % (FallbackRules.count(j) + 1) - 1
            if(rule.type == String::class){
                val value : String? =
                    if(index == -1)
                        format.getString(key)
                    else
                        rule.values[index] as String?

                if (value != null)
                    newFormat.setString(key, value)
            } else if(rule.type == Int::class){
                val value : Int? =
                    if(index == -1)
                        format.getInteger(key)
                    else
                        rule.values[index] as Int?

                if (value != null)
                    newFormat.setInteger(key, value)
            } else {
                // This is an Error, not an Exception, so createCodec does not catch it and the
                // search stops here.
                throw NotImplementedError("AutoFallbackRule type is not implemented.")
            }
        }


        // These are set after the rules, so they override any rule for the same keys.
        newFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC)
        newFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 32768)

        val encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
        try {
            encoder.configure(newFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        } catch (e: Exception) {
            // The codec is released before rethrowing, so the next combination starts without it.
            encoder.release()
            throw e
        }
        return encoder
    }
}
