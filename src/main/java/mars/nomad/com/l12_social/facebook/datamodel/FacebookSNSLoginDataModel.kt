/*
 * Holds the Facebook profile fields of a login. Each one starts as an empty string, and toString
 * prints all three under prefixed labels.
 */
package mars.nomad.com.l12_social.facebook.datamodel

import mars.nomad.com.l12_social.datamodel.CommonSNSLoginDataModel

class FacebookSNSLoginDataModel : CommonSNSLoginDataModel() {


    var email: String = ""

    var userName: String = ""

    var profilePath: String = ""

    override fun toString(): String {
        return "FacebookSNSLoginDataModel(mEmail='$email', mUserName='$userName', mProfilePath='$profilePath')"
    }


}
