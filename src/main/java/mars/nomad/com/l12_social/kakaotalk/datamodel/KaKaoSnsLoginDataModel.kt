/*
 * Holds KakaoTalk profile fields. Each is a non-null String that starts empty, so a field left
 * unset reads as "" rather than null. toString lists every field.
 */
package mars.nomad.com.l12_social.kakaotalk.datamodel

import mars.nomad.com.l12_social.datamodel.CommonSNSLoginDataModel

class KaKaoSnsLoginDataModel : CommonSNSLoginDataModel() {

    var email: String = ""

    var nickName: String = ""

    var profileImg: String = ""

    var profileThumbImg: String = ""

    var age: String = ""

    var birthDay: String = ""

    var gender: String = ""

    override fun toString(): String {
        return "KaKaoSnsLoginDataModel(mEmail='$email', mNickName='$nickName', mProfileImg='$profileImg', mProfileThumbImg='$profileThumbImg', mAge='$age', mBirthDay='$birthDay', mGender='$gender')"
    }


}
