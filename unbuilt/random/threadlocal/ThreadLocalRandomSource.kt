// AbstractPlatformRandom is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package random.threadlocal

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

/**
 * [ThreadLocalRandom] based implementation of [Random] random generator.
 */
public class ThreadLocalRandomSource: AbstractPlatformRandom() {
    /**
     * The generator is looked up on every access instead of being stored, so each thread that
     * calls it uses its own generator, and one instance can be shared between threads.
     */
    override val impl: Random
        get() = ThreadLocalRandom.current()

    override fun nextDouble(until: Double): Double =
            ThreadLocalRandom.current().nextDouble(until)

    /**
     * Bounded draws go straight to ThreadLocalRandom. The lower bound from must be below until, or
     * IllegalArgumentException is thrown.
     */
    override fun nextInt(from: Int, until: Int): Int =
            ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong(until: Long): Long =
            ThreadLocalRandom.current().nextLong(until)

    override fun nextLong(from: Long, until: Long): Long =
            ThreadLocalRandom.current().nextLong(from, until)
}
