/*
 * Binds a header layout holding two parallel menu entries, each made of a LinearLayout, a count
 * TextView and a menu TextView. inflate inflates the layout detached from the parent and finds all
 * six children in order, throwing a NullPointerException that names the first missing ID. It then
 * passes them, with the LinearLayout root, to the constructor.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_common.R

/**
 * Properties come in matching sets by number: menu1Layout, count1Text and menu1Text come from
 * linearLayoutMenu1, textViewCnt1 and textViewMenu1, and the 2 set is built the same way. Code
 * updating one entry must use the trio with the same number.
 */
class SimpleDowhatHeaderBinding(
    val rootView: LinearLayout,
    val menu1Layout: LinearLayout,
    val menu2Layout: LinearLayout,
    val count1Text: TextView,
    val count2Text: TextView,
    val menu1Text: TextView,
    val menu2Text: TextView
) : ViewBinding {
    /**
     * Returns the root as a LinearLayout rather than the View that ViewBinding declares.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): SimpleDowhatHeaderBinding {
            // The view is not attached to viewGroup; a non-null viewGroup only supplies layout
            // parameters for the root.
            val view = layoutInflater.inflate(R.layout.layout_simple_dowhat_header, viewGroup, false)
            val linearLayoutMenu1 = view.findViewById<LinearLayout>(R.id.linearLayoutMenu1)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.linearLayoutMenu1))
            val linearLayoutMenu2 = view.findViewById<LinearLayout>(R.id.linearLayoutMenu2)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.linearLayoutMenu2))
            val textViewCnt1 = view.findViewById<TextView>(R.id.textViewCnt1)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewCnt1))
            val textViewCnt2 = view.findViewById<TextView>(R.id.textViewCnt2)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewCnt2))
            val textViewMenu1 = view.findViewById<TextView>(R.id.textViewMenu1)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewMenu1))
            val textViewMenu2 = view.findViewById<TextView>(R.id.textViewMenu2)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewMenu2))
            return SimpleDowhatHeaderBinding(
                rootView = view as LinearLayout,
                menu1Layout = linearLayoutMenu1,
                menu2Layout = linearLayoutMenu2,
                count1Text = textViewCnt1,
                count2Text = textViewCnt2,
                menu1Text = textViewMenu1,
                menu2Text = textViewMenu2
            )
        }
    }
}
