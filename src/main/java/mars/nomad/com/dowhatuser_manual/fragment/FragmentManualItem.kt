/*
 * Reads the category list once and feeds that same list to both the pager adapter and the tab
 * mediator, so tab i and page i name the same category. Each tab gets a custom view that shows its
 * category name, and the selected category then picks the opening page.
 */
package mars.nomad.com.dowhatuser_manual.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import mars.nomad.com.dowhatuser_manual.R
import mars.nomad.com.dowhatuser_manual.adapter.ManualPagerAdapter
import mars.nomad.com.dowhatuser_manual.presentation.ManualViewModel
import mars.nomad.com.l2_baseview.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** The guide's items: one tab per category of the shared ManualViewModel, opened on the category picked in FragmentManualCategory. */
class FragmentManualItem : BaseFragment() {
    private val manualViewModel: ManualViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_manual_item, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is a snapshot: later changes to categories don't reach this pager until the view is
        // recreated.
        val categories = manualViewModel.categories.value
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        val viewPager = view.findViewById<ViewPager2>(R.id.viewPager)
        // Pages are child fragments tied to this view's lifecycle, not to the fragment's.
        viewPager.adapter = ManualPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, categories)
        tabLayout.addOnTabSelectedListener(TabFontChangeListener())
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.customView = layoutInflater.inflate(R.layout.tab_manual, tabLayout, false)
                .apply { findViewById<TextView>(R.id.textViewTab).text = categories[position].category_name }
        }.attach()
        // indexOf gives -1 when the selected category is not in the list, so the pager falls back
        // to the first page. If it is third, position 2 opens without a scroll animation.
        viewPager.setCurrentItem(categories.indexOf(manualViewModel.selectedCategory).coerceAtLeast(0), false)
    }
}
