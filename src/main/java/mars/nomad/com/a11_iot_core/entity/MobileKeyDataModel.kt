/*
 * Carries a mobile key record with its map and master key sequences, registration date and auth
 * code.
 */
package mars.nomad.com.a11_iot_core.entity

import java.io.Serializable

import logging.ErrorLogger

data class MobileKeyDataModel(
    var customer_key_map_seq: Int? = 0,
    var customer_master_key_seq: Int? = 0,
    var mobile_key: String = "",
    var reg_date: String = "",
    var auth_code: String = ""
) : Serializable {

    /**
     * Returns one string per character of mobile_key, so "A1" gives ["A", "1"]; an empty key gives
     * an empty list.
     */
    fun getSplitMobileKey(): List<String> {
        val splitKey = mutableListOf<String>()

        try {
            val items = mobile_key.toCharArray()

            items.forEach {
                splitKey.add(it.toString())
            }

        } catch (e: Exception) {
            ErrorLogger.getInstance()
        }

        return splitKey
    }
}
