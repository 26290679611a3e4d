/*
 * A ViewPager2 transformer that sets each page's alpha from its offset from the centre.
 */
package transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/** Fades a tutorial page as it slides away from the centre. */
class PageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // Position 0 is centred and gives alpha 1, ±0.5 gives 0.5, and ±1 or beyond gives 0.
        page.alpha = 1f - abs(position).coerceAtMost(1f)
    }
}
