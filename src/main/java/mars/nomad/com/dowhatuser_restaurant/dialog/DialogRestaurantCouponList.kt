/*
 * Shows a bottom sheet of restaurant coupons from the view model's couponFlow and lets the user
 * download one coupon or all of them. A coupon click runs the single-download use case, and on
 * success sends an analytics event and marks that coupon downloaded. Download-all passes the
 * comma-joined seqs from getAllCouponSeqs, then sends one event per seq. onViewCreated sets
 * listItemHeight before it builds the adapter and starts the flow collector, because both use that
 * height. onResume forces the sheet to open fully.
 */
package mars.nomad.com.dowhatuser_restaurant.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import kotlinx.coroutines.flow.catch
import mars.nomad.com.dowhatuser_restaurant.adapter.ListAdapterRestaurantCoupon
import mars.nomad.com.dowhatuser_restaurant.presentation.RestaurantSubViewModel
import app.internal.ScreenSize
import mars.nomad.com.l4_dialog.R
import databinding.DialogRestaurantCouponListBinding

class DialogRestaurantCouponList(
    private val categorySeq: Int,
    private val mViewModel: RestaurantSubViewModel,
    private val displayErrorToast : (Throwable)->Unit
) : BottomSheetDialogFragment() {
    private lateinit var binding : DialogRestaurantCouponListBinding
    /**
     * Nullable so that a failure while building the adapter leaves submitList as a no-op instead
     * of a crash.
     */
    private var adapter : ListAdapterRestaurantCoupon? = null
    /**
     * Stays 0 until onViewCreated computes it from the screen width.
     */
    private var listItemHeight = 0

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogRestaurantCouponListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // Keeps a 187:328 ratio on the width less 32dp. For example, a 1080px screen at
            // density 3 gives (1080 − 96) × 187 / 328 = 561px.
            listItemHeight = ((ScreenSize.width-32.dpToPx(requireContext())) * 187.0 / 328.0).toInt()
            adapter = ListAdapterRestaurantCoupon(listItemHeight) { couponVO->
                lifecycleScope.launchWhenResumed {
                    // A null coupon_seq is sent as 0. The download runs only while the fragment is
                    // resumed, and errors go to displayErrorToast instead of collect.
                    mViewModel.useCaseDownloadRetaurantCoupon
                        .execute(couponVO.coupon_seq?:0)
                        .catch { e-> displayErrorToast(e) }
                        .collect {
                            // 쿠폰 다운로드 후 분석 이벤트 전송
                            "CD_${couponVO.hotel_seq}_${categorySeq}_${couponVO.coupon_seq}".sendFirebaseAnalytics()

                            // 다운로드 받은 아이템을 다운로드 완료 표시
                            mViewModel.setAsDownloaded(couponVO)
                        }
                }
            }
            binding.recyclerViewList.layoutManager = LinearLayoutManager(requireContext())
            binding.recyclerViewList.adapter = adapter
        }catch (e: Exception){ }

        try {
            binding.frameLayoutExit.setSafeOnClickListener { dismiss() }
            binding.cardViewDownloadAll.setSafeOnClickListener {
                lifecycleScope.launchWhenResumed {
                     mViewModel.useCaseDownloadAllCoupons
                         .execute(mViewModel.getAllCouponSeqs())
                         .catch { e-> displayErrorToast(e) }
                         .collect {

                             // 쿠폰 다운로드 후 분석 이벤트 전송
                             mViewModel.getAllCouponSeqs().split(",").forEach { couponSeq->
                                 "CD_${mViewModel.myInfo.getUserId()}_${categorySeq}_${couponSeq}".sendFirebaseAnalytics()
                             }


                             mViewModel.setAsAllDownloaded()
                         }
                }
            }
        }catch (e: Exception){ }



        try {
            lifecycleScope.launchWhenStarted {
                mViewModel.couponFlow.collect { list->
                    try{
                        val listCount = list.size
                        // Each row takes the item height plus a 7dp gap, for example 561 + 21 =
                        // 582px at density 3.
                        var totalListItemsHeight = listItemHeight + 7.dpToPx(requireContext())
                        val maxHeight = ScreenSize.height -
                                48.dpToPx(requireContext()) -
                                ScreenSize.statusBarHeight -
                                140.dpToPx(requireContext()) -
                                13.dpToPx(requireContext())

                        val recyclerViewHeight = totalListItemsHeight * listCount

                        // Caps the list at the screen height left after the fixed margins and the
                        // status bar. With 3 rows of 582px (1746) and a 1725px limit, the height
                        // becomes 1725. An empty list keeps the one-row height.
                        if(recyclerViewHeight > maxHeight){
                            totalListItemsHeight = maxHeight.toInt()
                        }else if(listCount > 0){
                            totalListItemsHeight = recyclerViewHeight
                        }

                        // parameter 설정
                        binding.recyclerViewList.layoutParams(height = totalListItemsHeight)

                        // The list is resized before the new items are submitted, on every
                        // emission.
                        adapter?.submitList(list)
                    }catch (e: Exception){ }
                }
            }
        }catch (e: Exception){ }
    }

    override fun onResume() {
        super.onResume()

        try{
            // The fragment view's parent is the sheet container that carries the
            // BottomSheetBehavior. If it has none, the exception is swallowed and the sheet keeps
            // its default state.
            val viewPager = requireView().parent as View
            val bottomSheetBehavior = BottomSheetBehavior.from(viewPager)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }catch (e: Exception){ }
    }
}
