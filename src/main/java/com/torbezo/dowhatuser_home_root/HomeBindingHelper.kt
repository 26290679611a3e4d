/*
 * Implements IRoomNumberCacheService for the home screen. One method fills a room label from
 * RoomData2020 and the home view model's user info. The other opens the hotel stay-info dialog on
 * a FragmentHomeUser. Both log exceptions instead of letting them propagate.
 */
package com.torbezo.dowhatuser_home_root

import android.annotation.SuppressLint
import android.widget.TextView
import com.torbezo.dowhatuser_home_root.presentation.HomeViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.db.RoomData2020
import service.IRoomNumberCacheService

class HomeBindingHelper : IRoomNumberCacheService {
    @SuppressLint("SetTextI18n")
    override fun setRoomName(textView: TextView?, data: RoomData2020?, mViewModel: HomeViewModel) {
        try {
            // A null data leaves the label untouched, keeping whatever text, visibility and
            // background it already had.
            if (data != null) {
                textView?.text = "Room ${data.room_name}"
                // The visibility flag is true only when the room name is not blank and the user
                // info does not mark the room hidden; the text is set either way.
                textView?.setViewVisibility(
                    data.room_name.isNotBlankText() && !mViewModel.userInfo.isRoomHidden()
                )
                textView?.setBackgroundResource(mars.nomad.com.dowhatuser_common.R.drawable.bx_4_room_user)
            }
        } catch (e: Exception) {
            ErrorLogger.makeLog(e)
        }
    }

    override fun showHotelStayInfo(fragment: FragmentHomeUser, mViewModel: HomeViewModel) {
        try {
            fragment.showDialog(DFragmentHotelStayInfo())
        } catch (e: Exception) {
            ErrorLogger.makeLog(e)
        }
    }
}
