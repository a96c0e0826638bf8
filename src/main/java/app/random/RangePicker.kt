/*
 * Draws a random Int within the range the lambda supplies, re-read on each next call.
 */
package app.random

class RangePicker(
    var range: () -> IntRange
) : PoolItem {

    private val generator = RandomGenerator()

    override fun setSeed(seed: Long) {
        generator.setSeed(seed)
    }

    fun next(): Int {
        return generator.nextInRange(range.invoke())
    }

}
