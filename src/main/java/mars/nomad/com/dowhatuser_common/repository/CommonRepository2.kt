/*
 * Declares the fixed set of singleton states a repository can report: logged out, error, loading,
 * and three app-update outcomes.
 */
package mars.nomad.com.dowhatuser_common.repository

interface CommonRepository2 {
    sealed class CommonState {
        object LoggedOutState: CommonState()
        object ErrorState: CommonState()
        object LoadingState: CommonState()
        object ForceUpdate: CommonState()
        object OptionalUpdate: CommonState()
        object UpToDate: CommonState()
    }
}
