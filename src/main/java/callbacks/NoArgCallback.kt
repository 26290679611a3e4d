/*
 * A callback that takes nothing and returns R, and callers invoke it like a function.
 */
package callbacks

/** A callback without arguments. */
fun interface NoArgCallback<out R> {
    operator fun invoke(): R
}
