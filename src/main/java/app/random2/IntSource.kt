package app.random2

import java.io.Serializable
import platform.Platforms

/**
 * Source of random [Int] values.
 */
internal abstract class IntSource {
    /** Returns an [Int] value from the sequence of random numbers. */
    abstract fun nextInt(): Int

    class SerializableIntSource : IntSource(), Serializable {
        /**
         * Holds no state, so serializing it stores nothing. Values always come from the shared
         * Platform source.
         */
        override fun nextInt(): Int = Platform.nextInt()
    }

    companion object {
        /** Serializable source that delegates to [Platform]. */
        val Default: SerializableIntSource = SerializableIntSource()
        /**
         * Default is created before this is set. That is harmless because Platform is read only
         * inside nextInt.
         */
        val Platform: IntSource = Platforms.current.defaultRandom()
    }

}
