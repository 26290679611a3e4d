package com.torbezo.mars.dowhatuser_iot

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhatuser_iot.fragment.DFragmentIotRemote
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a11_iot_core.repositroy.IotRepository
import more.shown
import more.startAtHome
import more.tap
import more.tapMenuCell
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class IotRemoteTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun tappingTheLightsSwitchesTheRoomsLampsOn() {
        val home = standIn.startAtHome()
        home.tapMenuCell("Room control")
        // The hotel's room control (TMR) offers the lamp groups as buttons.
        val groups = home.shown<DFragmentIotRemote>().requireView().findViewById<RecyclerView>(R.id.recyclerViewIotGroup)
        waitFor { groups.childCount > 0 }
        val lights = groups.getChildAt(0)
        assertEquals("Lights", lights.findViewById<TextView>(R.id.textViewDeviceName).text.toString())
        tap(lights)
        waitFor { lights.findViewById<View>(R.id.imageviewDeviceType).isSelected }
        // The room-control unit holds the group's lamps on.
        val iot = KoinContextHandler.get().get<IotRepository>()
        val state = runBlocking { iot.getRoomControlState(1).single() }
        assertEquals(1, runBlocking { iot.getRoomControlList().single() }.first { it.device_name == "Lights" }.checkLampSwitch(state.lamp!!))
    }
}
