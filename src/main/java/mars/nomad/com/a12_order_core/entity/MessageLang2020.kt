/*
 * One language's version of a message, tagged by lang_type, as parsed from the JSON in
 * Message2020.option5.
 */
package mars.nomad.com.a12_order_core.entity

import java.io.Serializable

data class MessageLang2020(
        var message_seq: Int,
        var lang_type: String?,
        var message_contents: String?)
    : Serializable {

    override fun toString(): String {
        return "MessageLang2020(message_seq=$message_seq, lang_type=$lang_type, message_contents=$message_contents)"
    }
}
