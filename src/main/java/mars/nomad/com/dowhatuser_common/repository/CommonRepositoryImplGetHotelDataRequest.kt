/*
 * Requests customer location data for the companySeq and hotelSeq held in myInfo and returns the
 * unwrapped ApiResult.
 */
package mars.nomad.com.dowhatuser_common.repository

import response.ResponseUnwrapper
import result.ApiResult
import mars.nomad.com.dowhatuser_common.api.HotelResponse

internal suspend fun CommonRepositoryImpl.getHotelDataRequest(): ApiResult<HotelResponse> {
    
    return ResponseUnwrapper.unwrap(api.getCustomerLocation(companySeq = myInfo.companySeq, hotelSeq = myInfo.hotelSeq))

}
