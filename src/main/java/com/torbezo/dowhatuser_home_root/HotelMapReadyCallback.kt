/*
 * Once the Google map is ready, this callback enables zoom controls and gestures and centres the
 * camera on the hotel position from the fragment's view model. It then replaces any existing
 * markers with a single marker there.
 */
package com.torbezo.dowhatuser_home_root

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import logging.ErrorLogger

class HotelMapReadyCallback(private val f: DFragmentHotelStayInfo) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        try {
            googleMap.uiSettings?.isZoomControlsEnabled = true
            googleMap.uiSettings?.isZoomGesturesEnabled = true
            // If there is no hotel, each coordinate falls back to 0.0, so the camera and marker go
            // to latitude 0, longitude 0.
            val latLng = LatLng(
                f.viewModel.myInfo.getHotel()?.getLatAsLong() ?: 0.0,
                f.viewModel.myInfo.getHotel()?.getLonAsLong() ?: 0.0
            )
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng))
            val markerOptions = MarkerOptions()
            markerOptions.position(latLng)
            // Clearing before adding means the map ends with only the hotel marker, even if
            // earlier markers exist.
            googleMap.clear()
            googleMap.addMarker(markerOptions)
        } catch (e: Exception) {
            ErrorLogger.makeLog(e)
        }
    }
}
