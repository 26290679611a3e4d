/*
 * Gives a ViewPager2 one FragmentManualItemSub page per category. Each page receives its category
 * as a serialized Bundle argument under the key "category".
 */
package mars.nomad.com.dowhatuser_manual.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import mars.nomad.com.a3_manual_core.entity.ManualCategory2020
import mars.nomad.com.dowhatuser_manual.fragment.FragmentManualItemSub
import logging.ErrorLogger

/**
 * categoryList is fixed at construction, so the page count changes only with a new adapter.
 */
class ManualPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle, private val categoryList: List<ManualCategory2020>): FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int {
        return categoryList.size
    }

    override fun createFragment(position: Int): Fragment {
        val model = categoryList[position]

        return FragmentManualItemSub().apply {
            // If building the arguments fails, the error is logged and the fragment is returned
            // without arguments.
            try {
                val args = Bundle()
                args.putSerializable("category", model)

                arguments = args
            }catch (e: Exception) {
                ErrorLogger.getInstance().e(e)
            }
        }
    }
}
