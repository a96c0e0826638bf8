/*
 * Hands out the calling thread's ThreadLocalRandom, so each thread draws from its own generator
 * and no generator is shared between threads.
 */
package app.random3

import app.random2.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {

    override fun random(): Random {
        return ThreadLocalRandom.current()
    }
}
