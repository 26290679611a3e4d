/*
 * Pairs a customer key sequence with its key data, persisted through LitePal's DataSupport.
 */
package mars.nomad.com.a11_iot_core.entity

import java.io.Serializable

import org.litepal.crud.DataSupport

data class MobileKeyData(val customer_key_seq: Int, val key_data: String) : DataSupport(),
    Serializable
