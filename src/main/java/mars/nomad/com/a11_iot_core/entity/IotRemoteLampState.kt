/*
 * Holds sixteen nullable integer lamp values, each starting at 0, in a Serializable data class,
 * and lets a caller set one of them by its slot number given as a string.
 */
package mars.nomad.com.a11_iot_core.entity

import java.io.Serializable

import logging.ErrorLogger

data class IotRemoteLampState(
    var lampState1: Int? = 0,
    var lampState2: Int? = 0,
    var lampState3: Int? = 0,
    var lampState4: Int? = 0,
    var lampState5: Int? = 0,
    var lampState6: Int? = 0,
    var lampState7: Int? = 0,
    var lampState8: Int? = 0,
    var lampState9: Int? = 0,
    var lampState10: Int? = 0,
    var lampState11: Int? = 0,
    var lampState12: Int? = 0,
    var lampState13: Int? = 0,
    var lampState14: Int? = 0,
    var lampState15: Int? = 0,
    var lampState16: Int? = 0
) : Serializable {
    /**
     * Maps the decimal strings "1" through "16" to the matching lampState field and stores state
     * there; any other text, including null, "0", "17" or a padded form like "01", matches no
     * branch and leaves every field unchanged.
     */
    fun changeLampState(deviceCode: String?, state: Int) {
        try {
            // The match is exact string equality, so a deviceCode of "3" sets lampState3 to state
            // while " 3" changes nothing, and at most one field is written per call.
            when (deviceCode) {
                "1" -> {
                    lampState1 = state
                }
                "2" -> {
                    lampState2 = state
                }
                "3" -> {
                    lampState3 = state
                }
                "4" -> {
                    lampState4 = state
                }
                "5" -> {
                    lampState5 = state
                }
                "6" -> {
                    lampState6 = state
                }
                "7" -> {
                    lampState7 = state
                }
                "8" -> {
                    lampState8 = state
                }
                "9" -> {
                    lampState9 = state
                }
                "10" -> {
                    lampState10 = state
                }
                "11" -> {
                    lampState11 = state
                }
                "12" -> {
                    lampState12 = state
                }
                "13" -> {
                    lampState13 = state
                }
                "14" -> {
                    lampState14 = state
                }
                "15" -> {
                    lampState15 = state
                }
                "16" -> {
                    lampState16 = state
                }
            }
        } catch (e: Exception) {
            ErrorLogger.instance
        }
    }
}
