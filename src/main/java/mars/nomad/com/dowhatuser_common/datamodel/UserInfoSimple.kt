/*
 * Mutable Serializable holder of a user's basic profile, where every field is a nullable String
 * with no default, so each must be passed, possibly as null.
 */
package mars.nomad.com.dowhatuser_common.datamodel

import java.io.Serializable

data class UserInfoSimple (
    var mod_date : String?,
    var profile_path : String?,
    var user_id: String?,
    var user_lang: String?,
    var user_name: String?,
    var country_code: String?,
    var nick_name: String?,
    var gender: String?,
    var age: String?,
    var email: String?,
    var phone: String?
) : Serializable
