/*
 * Declares how the order count is read, as a suspending call.
 */
package mars.nomad.com.dowhatuser_common.repository

import result.ApiResult

interface CountRepository {
    /**
     * The count arrives wrapped in ApiResult.
     */
    suspend fun getOrderCount(): ApiResult<Int>
}
