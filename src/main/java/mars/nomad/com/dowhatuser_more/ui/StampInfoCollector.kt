/*
 * Writes the stamp progress as count/max into the stamp text; for example, 3 stamps of max 10 show
 * "3/10".
 */
package mars.nomad.com.dowhatuser_more.ui

import com.torbezo.mars.dowhatuser_stamp.data.api.response.HotelStampResponse
import kotlinx.coroutines.flow.FlowCollector

class StampInfoCollector(val more: FragmentMore) : FlowCollector<HotelStampResponse> {
    override suspend fun emit(value: HotelStampResponse) {
        value.hotelStamp.also {
            more.binding!!.textViewStampCount.text = "${value.stampCnt}/${it?.max_stamp}"
        }
    }
}
