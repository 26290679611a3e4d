/*
 * A dialog fragment that inflates fragment_promotion_my_list and fills its ViewPager2 with pages
 * from MyPromotionPagerAdapter.
 */
package com.torbezo.dowhatuser_promotion.p3_promotion_my_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.dowhatuser_promotion.R
import com.torbezo.dowhatuser_promotion.p3_promotion_my_list.adapter.MyPromotionPagerAdapter
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

/** The guest's own promotions, opened from the promotion screen's heart button: the liked list and the wish list in one pager. */
class DFragmentPromotionMyList : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_promotion_my_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter gets childFragmentManager and this fragment's lifecycle, so its pages are
        // child fragments of this dialog and are created and destroyed with it.
        view.findViewById<ViewPager2>(R.id.viewPagerMyList).adapter = MyPromotionPagerAdapter(childFragmentManager, lifecycle)
    }
}
