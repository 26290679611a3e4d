/*
 * Serializable holder for one member card, which CondoMember.getUiList rebuilds with Gson from
 * list_db. Every field defaults to an empty string, and only picUrl is read-only.
 */
package mars.nomad.com.dowhatuser_common.entity

import java.io.Serializable

data class CondoMemberCard(
        var custNo: String? = "",
        var membCsCd: String? = "",
        var custNm: String? = "",
        var rltnCd: String? = "",
        var cardTpCdNm: String? = "",
        var membNo: String? = "",
        var itemNm: String? = "",
        var membCsCdNm: String? = "",
        var cardTpCd: String? = "",
        var cardStCd: String? = "",
        var rltnCdNm: String? = "",
        var memsNo: String? = "",
        var cardStCdNm: String? = "",
        val picUrl: String? = "") : Serializable
