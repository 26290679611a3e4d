/*
 * Reads the name from the shared UserSession and sends changes through UserRepository; it keeps no
 * state of its own.
 */
package profile

import androidx.lifecycle.ViewModel
import mars.nomad.com.a1_init_core.repository.UserRepository
import mars.nomad.com.dowhatuser_common.info.UserSession

/** The profile screen's data (DFragmentChangeProfileUser): the guest's name, changed through the server. */
class ProfileViewModel(private val repository: UserRepository, private val myInfo: UserSession) : ViewModel() {
    /**
     * Read afresh on each access, never cached; it is the empty string when loginUser is null.
     */
    val userName get() = myInfo.loginUser?.user_name ?: ""

    /** Sends the new name with the nickname the guest has; fails with the server's error. */
    fun changeUserName(name: String) = repository.changeUserInfo(name, myInfo.loginUser?.nick_name ?: "", "")
}
