/*
 * Abstract base holding a user id, access token, join type and id token, defaulting to empty
 * strings and zero. Each private field is reached only through its matching property or get/set
 * pair. mUserId is also public, so it and userId read and write one value.
 */
package mars.nomad.com.l12_social.datamodel

import java.io.Serializable

/**
 * SNS Login Common Datamodel
 */
abstract class CommonSNSLoginDataModel: Serializable {
    /**
     * user id
     */
    var mUserId: String = ""

    /**
     * access token
     */
    private var mAccessToken: String = ""

    /**
     * common login type
     */
    private var mJoinType: Int = 0

    /**
     * id token
     */
    private var mIdToken: String = ""

    var userId: String
        get() = mUserId
        set(userId) { mUserId = userId }

    // Join Type
    var joinType: Int
        get() = mJoinType
        set(joinType) { mJoinType = joinType }

    /**
     * Kotlin callers must call these two methods directly, since the token is not declared as a
     * property.
     */
    fun setAccessToken(accessToken: String) {
        mAccessToken = accessToken
    }

    fun getAccessToken(): String {
        return mAccessToken
    }

    var idToken: String
        get() = mIdToken
        set(idToken) { mIdToken = idToken }

    override fun toString(): String {
        return "CommonSNSLoginDataModel(mUserId='$mUserId', mAccessToken='$mAccessToken', mJoinType=$mJoinType, mIdToken='$mIdToken')"
    }
}
