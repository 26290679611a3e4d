/*
 * Lets the home screen hand the room name display, and opening the hotel stay info, to an
 * implementation behind this interface.
 */
package service

import android.widget.TextView
import com.torbezo.dowhatuser_home_root.FragmentHomeUser
import com.torbezo.dowhatuser_home_root.presentation.HomeViewModel
import mars.nomad.com.dowhatuser_common.db.RoomData2020

/** Shows the guest's room on the home and opens the hotel and stay info from it (HomeBindingHelper). */
interface IRoomNumberCacheService {
    /**
     * textView and data are nullable, so an implementation must handle either being null.
     */
    fun setRoomName(textView: TextView?, data: RoomData2020?, mViewModel: HomeViewModel)
    /**
     * Takes the home fragment and its view model so the implementation can show the info from
     * there.
     */
    fun showHotelStayInfo(fragment: FragmentHomeUser, mViewModel: HomeViewModel)
}
