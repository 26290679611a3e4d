/*
 * Holds one nullable login user, which stays null until something assigns it.
 */
package account

import mars.nomad.com.messengerv2_common.entity.Mv2LoginUser

/** The signed-in chat user, kept in memory once loaded. */
class MyInfo {
    var loginUser: Mv2LoginUser? = null
}
