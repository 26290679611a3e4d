/*
 * Three stateless singleton states, compared by identity.
 */
package token

/** Where UserNetworkController stands with the access token: not asked yet, being fetched, usable. */
sealed class TokenState {
    object Idle : TokenState()
    object Pending : TokenState()
    object Exchange : TokenState()
}
