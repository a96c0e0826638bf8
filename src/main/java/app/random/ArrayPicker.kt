/*
 * Picks a random element from an array re-read from the lambda on every next call, reproducible
 * after setSeed.
 */
package app.random

class ArrayPicker<T>(var list: () -> Array<T>) : PoolItem {

    private val generator = RandomGenerator()

    override fun setSeed(seed: Long) {
        generator.setSeed(seed)
    }

    fun next(): T {
        val source = list.invoke()
        val index = source.let { generator.nextInt(it.size) }
        return source[index]
    }

}
