/*
 * Hands each emitted room to the fragment's room number service, together with the room number
 * text view and the home view model, which does the actual display.
 */
package com.torbezo.dowhatuser_home_root

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.db.RoomData2020
import roomnumber.RoomNumberService

class RoomNumberEmitter(
    private val user: FragmentHomeUser
) : FlowCollector<RoomData2020> {

    override suspend fun emit(room: RoomData2020) {
        (user.roomNumberService.value as RoomNumberService).showRoomNumber(
            textView = user.binding!!.textViewRoomNumber,
            room = room,
            viewModel = user.homeViewModel
        )
    }
}
