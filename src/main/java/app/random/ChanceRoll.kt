/*
 * Seeded boolean roll over chance plus penalty equally likely outcomes.
 */
package app.random

class ChanceRoll(
    val chance: Int = 1,
    val penalty: Int= 1,
) : PoolItem {

    private val generator = RandomGenerator()

    override fun setSeed(seed: Long) {
        generator.setSeed(seed)
    }

    fun roll(): Boolean {
        val diceResult = generator.nextInt(chance + penalty)
        // With defaults 1 and 1, nextInt(2) gives 0 or 1, and only 1 returns true.
        return diceResult >= chance
    }

}
