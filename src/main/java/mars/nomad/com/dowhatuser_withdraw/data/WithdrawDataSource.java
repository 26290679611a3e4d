/*
 * Declares a single withdraw call that takes no arguments and returns a flow of Unit.
 */
package mars.nomad.com.dowhatuser_withdraw.data;

import kotlinx.coroutines.flow.Flow;

public interface WithdrawDataSource {
    Flow<kotlin.Unit> withdraw();
}
