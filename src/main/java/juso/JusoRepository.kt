/*
 * Wraps the address search in ApiResult: a completed call becomes Success, and any Exception it
 * throws, such as a network or parse failure, becomes error with its message.
 */
package juso

import mars.nomad.com.l11_juso.dataModel.SearchAddressList
import mars.nomad.com.l11_juso.dataModel.SearchAddressParam
import result.ApiResult

class JusoRepository(private val dataSource: JusoDataSource) {

    /** One page of the addresses that match the keyword, or the error of the call. */
    suspend fun searchAddress(param: SearchAddressParam): ApiResult<SearchAddressList> = try {
        ApiResult.Success(dataSource.search(param))
    } catch (e: Exception) {
        ApiResult.error(e.message ?: "")
    }
}
