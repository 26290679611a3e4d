/*
 * Shows the room service items of one category in a list, with each item's cart count and
 * temporary sold-out state. onCreate reads the category from the arguments. onViewCreated builds
 * the adapter and minimum-amount banner, starts the category load, then combines that category's
 * item flow with the cart flow and submits each merged copy to the adapter. The three view models
 * are shared with the host, so the cart seen here is the same one other screens change.
 */
package com.torbezo.dowhatuser_roomservice.p0_main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_roomservice.p0_main.adapter.AdapterRoomServiceItem
import com.torbezo.dowhatuser_roomservice.p0_main.presentation.RoomServiceViewModel
import com.torbezo.dowhatuser_roomservice.p2_cart.presentation.RoomServiceCartViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.copyList
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility

import logging.ErrorLogger as VLog
import text.validation.CouponFormatter
import databinding.FragmentRoomserviceItemBinding

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import mars.nomad.com.a5_roomservice_core.entity.RoomServiceCategory
import mars.nomad.com.dowhatuser_common.base.UserBaseFragment
import mars.nomad.com.dowhatuser_common.presentation.UserEventViewModel

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FragmentRoomServiceListItem: UserBaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses in initView depend on
     * being called inside that span.
     */
    private var binding: FragmentRoomserviceItemBinding?= null
    val viewModel by sharedViewModel<RoomServiceViewModel>()
    val cartViewModel by sharedViewModel<RoomServiceCartViewModel>()
    val baseViewModel by sharedViewModel<UserEventViewModel>()
    /**
     * Filled by initView; the later collect uses ?. so lists arriving without an adapter are
     * dropped.
     */
    private var adapter : AdapterRoomServiceItem? = null
    private var category : RoomServiceCategory? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the argument is missing: then no load starts, the map lookup uses seq 0 and
        // the banner stays hidden.
        category = arguments?.getSerializable("category") as RoomServiceCategory?

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRoomserviceItemBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            initView(view)
            lifecycleScope.launch {
                category?.apply {
                    // collect() with no action only drives the load for its side effects; errors
                    // go to the base class handler rather than ending the coroutine.
                    viewModel.loadRoomService(roomservice_category_seq ?: 0)
                        .catch(flowErrorHandler())
                        .onStart(flowStartHandler())
                        .onCompletion(flowCompletionHandler())
                        .collect()
                }
            }
            try {
                lifecycleScope.launchWhenStarted {
                    // The list for this category seq is made when the created block above asks
                    // for its load; nothing is collected if the map holds none.
                    viewModel.roomServiceMap[category?.roomservice_category_seq ?: 0]?.combine(cartViewModel.cartItems) { list, cart ->
                        // si_seq_exclude 가 같은 다른 상품이 장바구니에 담겨 있으면 임시 품절 처리
                        val _list = list.copyList { it.copy() }
                        _list.forEach { user ->
                            val isSoldOut = if( user.si_seq_exclude > 0 ){
                                cart.any {
                                    user.si_seq_exclude == it.si_seq_exclude && it.count > 0 && it.roomservice_seq != user.roomservice_seq
                                }
                            }else false
                            // Takes the count from the first cart entry with the same seq, or 0
                            // when the item is not in the cart.
                            user.count = cart.firstOrNull { it.roomservice_seq == user.roomservice_seq }?.count ?: 0
                            // Kept apart from is_end_sales, so the item's own end-of-sales flag is
                            // not overwritten.
                            user.tempEndSales = if (isSoldOut) 1 else 0
                            VLog.d("[20220823] ${user.roomservice_name}, isEnd : ${user.is_end_sales}" +
                                    ", tempEnd : ${user.tempEndSales}" +
                                    ", seq : ${user.si_seq_exclude}, count : ${user.count}, obj : ${cart.firstOrNull { user.si_seq_exclude == it.si_seq_exclude && it.count > 0 && it.roomservice_seq != user.roomservice_seq }}")
                        }
                        // Any new item list or cart emission reruns this whole pass over a fresh
                        // copy.
                        _list
                    }?.collect {
                       adapter?.submitList(it)
                    }
                }
            } catch (e: Exception) {
                VLog.e(e)
            }
        } catch (e: Exception) {
            VLog.e(e)
        }
    }

    fun initView(view: View) { try {
        binding!!.recyclerViewItemList.apply {
            layoutManager = LinearLayoutManager(context)
            // Inside apply, adapter is the RecyclerView's property; also stores the same instance
            // in the fragment's field for submitList.
            adapter = AdapterRoomServiceItem(requireContext(), this@FragmentRoomServiceListItem,
                viewModel, cartViewModel, category?.min_amount ?: 0, onClickHome = {
                    baseViewModel.changeCloseMenuState(true)
                }
            ).also { this@FragmentRoomServiceListItem.adapter = it }
        }
        // With no category or name, the @!1 slot shows the text null.
        binding!!.textViewMinPrice.text = LanguageUtils.getLocalizedText("dowhat_minamount_01", "@!1의 최소금액 : @!2원")
            .replace("@!1", category?.category_name.toString())
            .replace("@!2", CouponFormatter.formatPrice(category?.min_amount))
        // The banner shows only for a minimum amount above zero.
        binding!!.linearLayoutMinimum.setViewGroupVisibility( (category?.min_amount ?: 0) > 0 )
    } catch (e: Exception) { VLog.e(e) } }

    override fun onDestroyView() {
        super.onDestroyView()
        // These view models are shared: a page that the pager drops (removed by itself) keeps
        // them, and the pages that go away with the list screen clear them.
        if (!isRemoving) {
            viewModel.clearData()
            cartViewModel.clearData()
        }
        // Drops the view binding so the fragment holds no destroyed views.
        binding = null
    }

    companion object
}
