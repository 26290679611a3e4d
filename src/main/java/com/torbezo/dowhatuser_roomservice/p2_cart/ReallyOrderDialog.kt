/*
 * Shows the order-complete dialog, passing the pair's second string and then its first; its
 * callback clears the cart and dismisses the fragment.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart

import mars.nomad.com.dowhatuser_common.dialog.DialogOrderComplete

internal suspend fun DFragmentRoomServiceCart.showReallyOrderDialog(p: Pair<String, String>) {
	val pair = p
	ReallyOrderCompleteCallback(this).let { DialogOrderComplete(requireContext(),pair.second,pair.first,it).show() }
}
