/*
 * Seedable generator whose state advances on every nextInt call; the range and list helpers build
 * on it.
 */
package app.random

class RandomGenerator(
    seed: Long = System.nanoTime()
) : PoolItem {

    private var seed = seed

    override fun setSeed(seed: Long) {
        this.seed = seed
    }

    fun nextInt(bound: Int): Int {
        val s = seed.toInt()
        var bigjump = s / 127773
        val littlejump = s % 127773
        // Schrage's method gives seed times 16807 modulo 2147483647 without Int overflow.
        var jumpResult = littlejump * 16807 - bigjump * 2836
        if (jumpResult <= 0) jumpResult += 2147483647
        if (jumpResult == -1) jumpResult = 2147483646
        seed = jumpResult.toLong()
        // bound must be positive; 0 throws ArithmeticException.
        return jumpResult % bound
    }

    fun nextInRange(range: IntRange): Int {
        // For 3..5, stride is 3, nextInt(3) gives 0 to 2, and adding 3 gives 3 to 5.
        val stride = range.last - range.first + 1
        return nextInt(stride) + range.first
    }

    fun <T> pick(from: List<T>): T {
        val index = nextInt(from.size)
        return from[index]
    }

}
