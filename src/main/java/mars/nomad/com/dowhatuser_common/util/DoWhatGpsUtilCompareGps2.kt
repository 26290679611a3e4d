/*
 * Decides whether a position lies within a range of the hotel's coordinates and emits that answer
 * as a single Boolean into the calling flow. It logs the hotel position, the position used and the
 * distance.
 */
package mars.nomad.com.dowhatuser_common.util

import android.location.Location
import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorLogger

suspend fun FlowCollector<Boolean>.compareGps2(hotelLat: Double?, hotelLon: Double?, range:Int){
    // the hotel-specific build skips the distance check
    if ("dowhatUser" == "exampleHotel"){
        emit(true)
    }
    else{
        ErrorLogger.log("[DoWhatGpsUtil] HOTEL GPS : $hotelLat, $hotelLon")
        if(hotelLat == null || hotelLon == null){
            // Missing hotel coordinates end the flow with an exception that carries a localized
            // message, instead of emitting false.
            throw Exception(LanguageUtils.getLocalizedText("label_att_off_11", "GPS 사용이 불가능합니다."))
        }
        val startLat = 0
        val startLon = 0
        val stopLat = 0.0
        val stopLon = 0.0

        val results = FloatArray(1)
        Location.distanceBetween(
            startLat.toDouble(),
            startLon.toDouble(),
            hotelLat, hotelLon,
            results
        )
        ErrorLogger.log("[DoWhatGpsUtil] MY GPS : $stopLat, $stopLon")
        ErrorLogger.log("[DoWhatGpsUtil] DISTANCE : ${results[0]}")
        // distanceBetween writes the distance in meters to results[0]; with range 200, a 150.4 m
        // distance emits true, and exactly 200 m also emits true.
        emit(results[0] <= range)
    }

}
