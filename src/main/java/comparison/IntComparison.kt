/*
 * compare(3, 5) is negative, compare(5, 5) is zero, and compare(7, 5) is positive.
 */
package comparison

/** Orders two ints ascending (negative, zero or positive, as Comparator.compare). */
object IntComparison {
    @JvmStatic
    fun compare(a: Int, b: Int): Int = a.compareTo(b)
}
