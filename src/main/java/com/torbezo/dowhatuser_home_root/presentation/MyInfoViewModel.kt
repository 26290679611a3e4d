/*
 * Exposes the injected user session directly to the UI through a ViewModel.
 */
package com.torbezo.dowhatuser_home_root.presentation

import androidx.lifecycle.ViewModel

import mars.nomad.com.dowhatuser_common.info.UserSession

class MyInfoViewModel(
    val myInfo: UserSession
): ViewModel() {
}
