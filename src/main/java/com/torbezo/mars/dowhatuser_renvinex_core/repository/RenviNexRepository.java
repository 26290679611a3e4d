/*
 * Declares waiting-list, hotel and reservation operations as kotlinx Flows; requestWait and
 * getWaitInfo both yield a WaitInfoResponse, while requestWaitCancel yields only Unit.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.repository;

import com.torbezo.mars.dowhatuser_renvinex_core.api.response.ReservationResponse;
import com.torbezo.mars.dowhatuser_renvinex_core.api.response.WaitInfoResponse;
import com.torbezo.mars.dowhatuser_renvinex_core.entity.DoWhatHotel;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

public interface RenviNexRepository {
    Flow<Unit> requestWaitCancel();

    Flow<WaitInfoResponse> getWaitInfo();

    Flow<List<DoWhatHotel>> getHotelList();

    Flow<WaitInfoResponse> requestWait(String first, String second, String third, String fourth);

    /**
     * Takes two ints followed by two Strings, unlike requestWait, whose four parameters are all
     * Strings.
     */
    Flow<ReservationResponse> getReservationSanha(int first, int second, String third, String fourth);
}
