/*
 * Calls api.addMyTrip with seqs taken from myInfo when null (a null customHotelSeq sends
 * myInfo.hotelSeq) and unwraps the result with ResponseUnwrapper.
 */
package mars.nomad.com.dowhatuser_common.repository

import response.ResponseUnwrapper

internal suspend fun CommonRepositoryImpl.addFavoriteRequest(
    customCompanySeq: String?,
    customHotelSeq: String?,
    targetType: String,
    targetKey: String
) = ResponseUnwrapper.unwrap(api.addMyTrip(
    customCompanySeq ?: myInfo.companySeq,
    customHotelSeq ?: myInfo.hotelSeq,
    targetType,
    targetKey
))
