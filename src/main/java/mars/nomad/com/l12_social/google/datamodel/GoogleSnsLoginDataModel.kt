/*
 * Holds Google profile fields. userName starts as null. email and profileImg ignore assigned nulls
 * and keep their previous value, so they stay non-null despite their nullable type.
 */
package mars.nomad.com.l12_social.google.datamodel

import mars.nomad.com.l12_social.datamodel.CommonSNSLoginDataModel

class GoogleSnsLoginDataModel : CommonSNSLoginDataModel() {

    var userName: String? = null

    var email: String? = ""
        set(value) { value?.let{field = it} }

    /**
     * nickName is read-only and always empty, yet toString still prints it.
     */
    val nickName: String = ""

    var profileImg: String? = ""
        set(value) { value?.let{field = it} }

    /**
     * toString leaves out profileImg.
     */
    override fun toString(): String {
        return "GoogleSnsLoginDataModel{" +
                "userName='" + userName + '\''.toString() +
                "mEmail='" + email + '\''.toString() +
                "mNickName='" + nickName + '\''.toString() +
                '}'.toString()
    }
}
