/*
 * Binds the key-sharing layout. inflate creates it unattached and checks each required view by ID
 * in order, throwing a NullPointerException that names the first ID it cannot find. It then casts
 * the root to FrameLayout and wraps four inputs, the back button, the create text and two buttons.
 * Two views are checked but not kept, so they can't be reached through the binding without adding
 * a field.
 */
package smartkey.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.al4_languagepack.view.LanguageTextView
import com.torbezo.dowhatuser_smartkey.R

class SmartKeyShareBinding(
    val rootView: FrameLayout,
    val input1: EditText,
    val input2: EditText,
    val input3: EditText,
    val input4: EditText,
    val backButton: ImageView,
    val createText: LanguageTextView,
    val copyButton: FrameLayout,
    val sendButton: FrameLayout) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): SmartKeyShareBinding {
            val rootView: View = inflater.inflate(R.layout.layout_smart_key_share, container, false)

            // input1 to input4 are checked first, so if all are missing, editTextInput1 is the ID
            // the exception names.
            val input1 = rootView.findViewById<EditText>(R.id.editTextInput1)
                ?: throw missingView(rootView, R.id.editTextInput1)
            val input2 = rootView.findViewById<EditText>(R.id.editTextInput2)
                ?: throw missingView(rootView, R.id.editTextInput2)
            val input3 = rootView.findViewById<EditText>(R.id.editTextInput3)
                ?: throw missingView(rootView, R.id.editTextInput3)
            val input4 = rootView.findViewById<EditText>(R.id.editTextInput4)
                ?: throw missingView(rootView, R.id.editTextInput4)
            // Required in the layout, but not kept in the binding
            rootView.findViewById<LinearLayout>(R.id.frameLayoutKeyRoomShare)
                ?: throw missingView(rootView, R.id.frameLayoutKeyRoomShare)
            val backButton = rootView.findViewById<ImageView>(R.id.imageViewBackKeyRoomShare)
                ?: throw missingView(rootView, R.id.imageViewBackKeyRoomShare)
            val createText = rootView.findViewById<LanguageTextView>(R.id.textViewKeyCreate)
                ?: throw missingView(rootView, R.id.textViewKeyCreate)
            // copyButton and sendButton must be FrameLayout views in the layout. Another view
            // class under these IDs would not match the declared type.
            val copyButton = rootView.findViewById<FrameLayout>(R.id.textViewKeyRoomCopy)
                ?: throw missingView(rootView, R.id.textViewKeyRoomCopy)
            // This view is also required but not kept: textViewKeyRoomShareCount must exist for
            // inflate to succeed, yet the binding exposes no field for it.
            rootView.findViewById<TextView>(R.id.textViewKeyRoomShareCount)
                ?: throw missingView(rootView, R.id.textViewKeyRoomShareCount)
            val sendButton = rootView.findViewById<FrameLayout>(R.id.textViewKeySend)
                ?: throw missingView(rootView, R.id.textViewKeySend)

            // The root cast happens last, after every ID check has passed.
            return SmartKeyShareBinding(
                rootView as FrameLayout,
                input1,
                input2,
                input3,
                input4,
                backButton,
                createText,
                copyButton,
                sendButton)
        }

        // Reports a required view that the inflated layout does not contain
        private fun missingView(rootView: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
