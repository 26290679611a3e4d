/*
 * Routes a click by type: 0 dismisses the dialog, and any other value repeats the search with the
 * typed text.
 */
package com.torbezo.mars.l13_juso.fragment

import android.view.View

class ActionClickListener(
    private val fragment: DFragmentDaumPostCode,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                fragment.dismiss()
            }
            else -> {
                // Passing false makes SearchResultObserver append the results to the current list.
                fragment.searchAddress(
                    fragment.binding!!.editViewSearch.text.toString(),
                    false
                )
            }
        }
    }
}
