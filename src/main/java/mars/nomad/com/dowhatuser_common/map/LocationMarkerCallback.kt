package mars.nomad.com.dowhatuser_common.map

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import logging.ErrorLogger

class LocationMarkerCallback(
	private val latitude: Double,
	private val longitude: Double,
) : OnMapReadyCallback {
	override fun onMapReady(googleMap: GoogleMap) {
		try {
			googleMap.uiSettings?.isZoomControlsEnabled = true
			googleMap.uiSettings?.isZoomGesturesEnabled = true
			val mLat = LatLng(
				/** latitude = */ latitude,
				/** longitude = */ longitude
			)
			// The camera keeps the map's current zoom level; only the centre moves to the point.
			googleMap.moveCamera(CameraUpdateFactory.newLatLng(mLat)) // Focus the given location
			// Remove previous markers before adding the new one
			googleMap.clear()
			googleMap.addMarker(
				MarkerOptions()
					// Set position for the marker
					.position(mLat)
			)

		} catch (e: Exception) {
			ErrorLogger.logError(e)
		}
	}
}
