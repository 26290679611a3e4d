/*
 * Holds Naver profile fields. All of them are nullable and start as null, so unlike the Facebook
 * and KakaoTalk models, an unset value here is null rather than an empty string.
 */
package mars.nomad.com.l12_social.naver.datamodel

import mars.nomad.com.l12_social.datamodel.CommonSNSLoginDataModel

class NaverSnsLoginDataModel : CommonSNSLoginDataModel() {

    var email: String? = null
    var nickName: String? = null
    var userName: String? = null
    var age: String? = null
    var birthDay: String? = null
    var gender: String? = null
    var profilePicture: String? = null

    /**
     * toString leaves out profilePicture. A null field is printed as the text null inside quotes,
     * for example email='null'.
     */
    override fun toString(): String {
        return "NaverSnsLoginDataModel{" +
                "email='" + email + '\''.toString() +
                ", nickName='" + nickName + '\''.toString() +
                ", userName='" + userName + '\''.toString() +
                ", age='" + age + '\''.toString() +
                ", birthDay='" + birthDay + '\''.toString() +
                ", gender='" + gender + '\''.toString() +
                '}'.toString()
    }
}
