/*
 * Keeps a private GetOrderCountUseCase reference and declares no members of its own.
 */
package mars.nomad.com.dowhatuser_common.util

import ci.GetOrderCountUseCase

class OrderCountHolder(private val useCaseGetOrderCount: GetOrderCountUseCase) {

}
