/*
 * Maps an index and a mode code to one 16-bit sample from the holder's values, either by picking
 * an element directly or by folding every element pairwise through AudioMixer.sampleMixer. Both
 * arguments must be Numbers, and they are truncated to Int before the mode chooses an index table.
 * Unmatched indices yield 0, and any fold over an empty array throws
 * UnsupportedOperationException.
 */
package ly.img.android.pesdk.utils

import app.audio.AudioMixer
import kotlin.jvm.internal.Lambda
import samples.ShortArrayHolder

/** Picks or mixes a sample from [data] for the given index (first argument) and mode (second argument). */
internal class ShortArrayReducer(@JvmField val data: ShortArrayHolder) : Lambda<Any>(2), (Any?, Any?) -> Any {

  /**
   * The Short result is returned boxed as Any, so this object can act as a two-argument function.
   */
  override fun invoke(param1: Any?, param2: Any?): Any {
    // A non-Number argument fails here with ClassCastException.
    val value1 = (param1 as Number).toInt()
    val value2 = (param2 as Number).toInt()

    // Any mode other than 1 to 4, including 0, falls through to the last branch.
    val rv: Short = when(value2) {
        1 -> {
          // Every index gets all samples mixed together
          val values = data.values
          if (values.isEmpty()) throw UnsupportedOperationException("Empty array can't be reduced.")
          var v = values[0]
          // The fold runs left to right, so samples a, b and c give mix(mix(a, b), c), with each
          // step cut back to Short.
          for (index in 1 until values.size) v = AudioMixer.sampleMixer.mix(
              v, values[index], 0f
          ).toShort()
          v
        }
        // Indices 2 and 3 alias elements 0 and 1, so mode 4 with index 3 returns values[1].
        2, 4 -> {
          val value3 = data.values
          when(value1) {
            // Indices 0 and 1 are read directly, so the array needs at least index+1 elements.
            0, 1 ->
              value3[value1]
            2 ->
              value3[0]
            3 ->
              value3[1]
            else -> 0.toShort()
          }
        }
        3 -> {
          val values5 = data.values
          when(value1) {
            0, 1 ->
              values5[value1]

            // Only mode 3 mixes at index 2; modes 2 and 4 return element 0 there instead.
            2 -> {

              if (values5.isEmpty()) throw UnsupportedOperationException("Empty array can't be reduced.")
              var v = values5[0]
              for (index in 1 until values5.size) v = AudioMixer.sampleMixer.mix(
                  v, values5[index], 0f
              ).toShort()
              v
            }
            else -> 0.toShort()
          }
        }
        else -> {
          val values = data.values
          when(value1) {
            0, 1 ->
              values[value1]
            // With mode 0, indices 2, 3 and 6 all mix, while 4 and 5 alias elements 0 and 1.
            2, 3, 6 -> {

              if (values.isEmpty()) throw UnsupportedOperationException("Empty array can't be reduced.")
              var v = values[0]
              for (index in 1 until values.size) v = AudioMixer.sampleMixer.mix(v,
                  values[index], 0f).toShort()
              v
            }
            4 ->
              values[0]
            5 ->
              values[1]
            else -> 0.toShort()
          }
        }
    }
    return rv
  }
}
