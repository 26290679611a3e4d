/*
 * Feeds a ViewPager2 with one FragmentTourItemSub page per categoryList entry, in list order. Each
 * page receives its TourCategory as the serializable "category" argument. If building the bundle
 * fails, the error is logged and the page is returned without arguments.
 */
package mars.nomad.com.dowhatuser_tour.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import mars.nomad.com.a6_tour_core.entity.TourCategory
import mars.nomad.com.dowhatuser_tour.fragment.FragmentTourItemSub

import logging.ErrorLogger

internal class TourCategoryPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle, private val categoryList: List<TourCategory>)
    : FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount() = categoryList.size

    override fun createFragment(position: Int): Fragment {
        // An out-of-range position throws here, outside the try.
        val selectedCategory = categoryList[position]
        val fragment = FragmentTourItemSub()
        try {
            val bundle = Bundle()
            bundle.putSerializable("category", selectedCategory)
            fragment.arguments = bundle
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
        return fragment
    }
}
