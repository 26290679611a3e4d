/*
 * Lets a Kotlin lambda act as the callback, which is then called as callback(value).
 */
package callback

/** A click (or result) callback that takes one value. */
fun interface ClickCallback<in P, out R> {
    operator fun invoke(p: P): R
}
