package mars.nomad.com.a1_init.p4_change_profile

import android.view.View

/**
 * Fires only on focus loss, so the name is submitted once per edit session rather than on every
 * keystroke.
 */
class ChangeProfileFocusListener(private val fragment: DFragmentChangeProfileUser) :
	View.OnFocusChangeListener {
	override fun onFocusChange(v: View, hasFocus: Boolean) {
		// When the name field loses focus, submit the entered name if it is not empty
		if (!hasFocus) fragment.binding!!.nameInput.text.toString().let { name ->
			if (name.isNotEmpty()) {
				// Reads binding with !! at focus loss but ?. in the callback, since the view may
				// be gone when the request completes.
				fragment.changeUserInfo(name, onSuccess = { fragment.binding?.nameInput?.setText(name) })
			}
		}
	}
}
