/*
 * Builds the concierge fragment with `type` stored as a Serializable Int under "categorySeq". Each
 * call returns a fresh instance.
 */
package navigation

import android.os.Bundle
import app.fragment.INavigationConcierge
import com.torbezo.mars.dowhatuser_concierge.fragment.FragmentConcierge

/** Hands the menu (ORDER) a new smart-order screen opened at the given category. */
class ConciergeNavigationProvider : INavigationConcierge {
    override fun getConciergeFragment(type: Int): FragmentConcierge =
        FragmentConcierge().apply { arguments = Bundle().apply { putSerializable("categorySeq", type) } }
}
