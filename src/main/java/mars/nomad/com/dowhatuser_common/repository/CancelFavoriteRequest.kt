/*
 * Calls api.deleteMyTrip with seqs taken from myInfo when null (a null customCompanySeq sends
 * myInfo.companySeq) and unwraps the result with ResponseUnwrapper.
 */
package mars.nomad.com.dowhatuser_common.repository

import response.ResponseUnwrapper

internal suspend fun CommonRepositoryImpl.cancelFavoriteRequest(
    customCompanySeq: String?,
    customHotelSeq: String?,
    targetType: String,
    targetKey: String
) = ResponseUnwrapper.unwrap(api.deleteMyTrip(
    customCompanySeq ?: myInfo.companySeq,
    customHotelSeq ?: myInfo.hotelSeq,
    targetType,
    targetKey
))
