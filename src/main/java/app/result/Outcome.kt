/*
 * A sealed set of two stateless singleton results, Empty and Pending.
 */
package app.result

sealed class Outcome {
    object Empty : Outcome()
    object Pending : Outcome()
}
