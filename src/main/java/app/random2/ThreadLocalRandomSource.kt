/*
 * Returns the Random held by implStorage each time getRandom is called.
 */
package app.random2

import java.util.Random

internal class ThreadLocalRandomSource : RandomSource() {
    private val implStorage = ThreadLocalRandomStorage()

    override fun getRandom(): Random = implStorage.get()
}
