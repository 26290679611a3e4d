/*
 * A full-screen dialog for reserving at one outlet. It shows the outlet name and a tabbed
 * ViewPager with one page per category, and it opens on the page of the target category. Pages
 * come from CategoryPagerAdapter using outletSeq and categoryList. Tab labels come from
 * CategoryTabConfigurator, which reads categoryList back from this fragment. The back arrow
 * dismisses only this dialog.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.adpater.CategoryPagerAdapter
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrCategory
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.FrReservationBinding
import logging.ErrorLogger
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

class DFragmentFrReservation(
    private val outletName: String,
    private val outletSeq: Int,
    private val target: FrCategory,
    val categoryList: List<FrCategory>
) : BaseDialogFragment() {

    private companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    private var binding: FrReservationBinding? = null
    private var pagerAdapter: CategoryPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FrReservationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.dowhat_bg)

            // This has its own try block, so a failure in the title or pager setup still lets the
            // back button be wired below.
            try {
                //가게 이름
                binding!!.textViewTopTitle.text = outletName

                //카테고리 페이저 설정
                setupPager()
            } catch (e: Exception) {
                ErrorLogger(e)
            }

            try {
                binding!!.imageViewBack.setSafeOnClickListener { dismiss() }
            } catch (e: Exception) {
                ErrorLogger(e)
            }

        } catch (e: Exception) {
            ErrorLogger(e)
        }
    }

    //카테고리 종류
    private fun setupPager() {
        val viewBinding = binding!!
        // Up to three pages on each side of the current one stay created, so swiping between
        // nearby categories does not rebuild them.
        viewBinding.viewPagerReservation.offscreenPageLimit = 3 // 👉 미리 생성해둘 페이지 수 (3개 기준)
        pagerAdapter = CategoryPagerAdapter(childFragmentManager, lifecycle, outletSeq, categoryList)
        binding!!.viewPagerReservation.adapter = pagerAdapter
        // The adapter must be set before attach, because the mediator builds one tab per adapter
        // item when it attaches.
        TabLayoutMediator(binding!!.tabLayout, binding!!.viewPagerReservation, CategoryTabConfigurator(this)).attach()
        // This finds the target by category_seq, so with seqs [5, 8, 12] and target 8 the start
        // index is 1; it is -1 when no seq matches.
        val startIndex: Int = categoryList.indexOfFirst { it.category_seq == target.category_seq }
        binding!!.viewPagerReservation.setCurrentItem(startIndex, false) // false: 즉시 전환(애니메이션 X)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This clears the binding once the view is gone, matching its creation in onCreateView.
        binding = null
    }
}
