/*
 * Empties the search field on click, and the fragment's text watcher then hides this clear icon.
 */
package com.torbezo.mars.l13_juso.fragment

import android.view.View

class ClearTextClickListener(
    private val fragment: DFragmentDaumPostCode
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.binding!!.editViewSearch.setText("")
    }
}
