/*
 * Picks a random element from the list the lambda returns at each next call; an empty list throws.
 */
package app.random

class ListPicker<T>(var list: () -> List<T>) : PoolItem {

    private val generator = RandomGenerator()

    override fun setSeed(seed: Long) {
        generator.setSeed(seed)
    }

    fun next(): T {
        return generator.pick(list.invoke())
    }

}
