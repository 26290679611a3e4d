/*
 * Wraps the repository's stamp-info read as a BaseUseCase2 that yields a HotelStampResponse.
 */
package stampusecase

import com.torbezo.mars.dowhatuser_stamp.data.api.response.HotelStampResponse
import com.torbezo.mars.dowhatuser_stamp.data.repository.StampRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2

/** The hotel's stamp card and the guest's stamp count. */
class GetHotelStampInfoUseCase(val repository: StampRepository) : BaseUseCase2<HotelStampResponse>() {
    /**
     * Takes no arguments, so hotel, guest and language are not passed from here.
     */
    override suspend fun doKind() = repository.getHotelStampInfo()
}
