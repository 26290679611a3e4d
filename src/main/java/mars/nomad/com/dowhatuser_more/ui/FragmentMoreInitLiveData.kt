/*
 * Keeps the mode toggle and status bar in step with the shared view model's mode flag.
 */
package mars.nomad.com.dowhatuser_more.ui

import androidx.core.content.ContextCompat
import com.torbezo.mars.nsdefaultprojectsettings.R

internal suspend fun FragmentMore.collectThemeColor() {
    getSharedViewModel().flagStateView.collect { value: Boolean ->
        binding!!.viewModeToggle.isSelected = value
        // True picks the DoWhat primary color and false the hotel-mode color, and both the status
        // bar and the toggle use it.
        val themeColor: Int = if (value) R.color.colorPrimaryDoWhat else R.color.colorHotelMode
        stopLoading()
        setStatusBarColor(themeColor)
        binding!!.viewModeToggle.setBackgroundColor(ContextCompat.getColor(requireContext(), themeColor))
    }
}
