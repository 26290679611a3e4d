/*
 * Wraps Location.distanceBetween for Float coordinates, widening them to Double first.
 */
package geo

import android.location.Location

/** Distances between points on the earth. */
object DistanceUtils {
    /** Metres between the two points (latitude, longitude in degrees). */
    fun calculateDistance(lat1: Float, lon1: Float, lat2: Float, lon2: Float): Double {
        // distanceBetween puts the distance in slot 0; a one-slot array asks for no bearings.
        val result = FloatArray(1)
        Location.distanceBetween(lat1.toDouble(), lon1.toDouble(), lat2.toDouble(), lon2.toDouble(), result)
        return result[0].toDouble()
    }
}
