/*
 * UI tests of the room-control remote. Each test starts at home, opens the Room control menu cell
 * and drives DFragmentIotRemote. After each tap it reads the state back through the IotRepository
 * from Koin, so each check covers both the view and the server's state. The first test switches
 * the lights group on. The second steps the air-con set temperature down to its floor, then back
 * up by one.
 */
package com.torbezo.mars.dowhatuser_iot

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhatuser_iot.dialog.DialogIotRemoteTemperature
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
import org.robolectric.shadows.ShadowToast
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
        // The group list fills asynchronously, so the test waits for at least one row.
        waitFor { groups.childCount > 0 }
        val lights = groups.getChildAt(0)
        assertEquals("Lights", lights.findViewById<TextView>(R.id.textViewDeviceName).text.toString())
        tap(lights)
        // The device-type icon being selected is the screen's sign that the group is now on.
        waitFor { lights.findViewById<View>(R.id.imageviewDeviceType).isSelected }
        // The room-control unit holds the group's lamps on.
        val iot = KoinContextHandler.get().get<IotRepository>()
        val state = runBlocking { iot.getRoomControlState(1).single() }
        // The Lights entry of the control list is checked against the lamp part of room 1's state,
        // and the assertion expects 1.
        assertEquals(1, runBlocking { iot.getRoomControlList().single() }.first { it.device_name == "Lights" }.checkLampSwitch(state.lamp!!))
    }

    @Test
    fun theAirConGoesNoLowerThanSixteenDegreesButUpFromThere() {
        val home = standIn.startAtHome()
        home.tapMenuCell("Room control")
        val rows = home.shown<DFragmentIotRemote>().requireView().findViewById<RecyclerView>(R.id.recyclerViewIotList)
        // The row is looked up again on each call because the list's children appear only once it
        // loads.
        val airCon = { rows.children.firstOrNull { it.findViewById<TextView>(R.id.textviewIotGroupName).text == "Air-con" } }
        waitFor { airCon() != null }
        tap(airCon()!!.findViewById(R.id.imageButtonControlGroup))
        val remote = home.shown<DialogIotRemoteTemperature>().requireView()
        val shown = remote.findViewById<TextView>(R.id.textViewTemperature)
        val iot = KoinContextHandler.get().get<IotRepository>()
        // Reads the set temperature of the single temperature entry in room 1's state as the
        // server holds it.
        val setTemp = { runBlocking { iot.getRoomControlState(1).single() }.temperature.single().setTempInt }
        // The hotel's air-con (TMR room control, which takes 16 to 30 degrees) is set to 24; the guest turns it down to 16.
        (23 downTo 16).forEach { t -> tap(remote.findViewById(R.id.imageViewMinus)); waitFor { setTemp() == t && shown.text.toString() == "$t" } }
        // One tap below 16: the screen shows this toast and leaves both the server value and the
        // label at 16.
        tap(remote.findViewById(R.id.imageViewMinus))
        assertEquals("지정할 수 있는 최저온도 입니다.", ShadowToast.getTextOfLatestToast())
        assertEquals(16, setTemp())
        assertEquals("16", shown.text.toString())
        tap(remote.findViewById(R.id.imageViewPlus))
        // The floor blocks only lowering, so plus still raises the value to 17.
        waitFor { setTemp() == 17 && shown.text.toString() == "17" }
    }
}
