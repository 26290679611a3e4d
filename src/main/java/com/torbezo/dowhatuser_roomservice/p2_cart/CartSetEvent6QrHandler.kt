/*
 * Opens a QR camera dialog and writes the scanned outlet title and position name, joined by a
 * space, into the cart's outlet position text.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart

import mars.nomad.com.dowhatuser_common.dialog.DFragmentQrCamera
import org.json.JSONObject

class CartSetEvent6QrHandler(private val cart: DFragmentRoomServiceCart) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        DFragmentQrCamera(2) {
            // The scanned text must be JSON holding both keys, or getString throws.
            val jsonData = JSONObject(it)
            val outletTitle = jsonData.getString("outletTitle")
            val positionName = jsonData.getString("positionName")

            cart.binding!!.outletPositionText.text =
                "$outletTitle $positionName"

        }.show(cart.childFragmentManager, null)
    }
}
