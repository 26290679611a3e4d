/*
 * Shows one type of order history as a list with pull-to-refresh, an empty-state view and a
 * per-order cancel. Every reload goes through loadData, which runs the view model's history flow.
 * The list and the empty-state views are updated only from the view model's ordersSnapshot stream.
 * Reloads come from the first view creation, swipe refresh, pushes from pushUtil, OrderUpdateEvent
 * and a successful cancel, which also posts SmartOrderUpdateEvent.
 */
package mars.nomad.com.dowhatuser_order.p0_history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden

import databinding.FragmentOrderHistorySubBinding

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import logging.ErrorLogger

import mars.nomad.com.dowhatuser_common.event.OrderUpdateEvent
import mars.nomad.com.dowhatuser_common.event.SmartOrderUpdateEvent
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.dowhatuser_order.R
import mars.nomad.com.dowhatuser_order.p0_history.adapter.AdapterOrderHistory
import mars.nomad.com.dowhatuser_order.p0_history.presentation.OrderHistoryViewModel
import mars.nomad.com.l2_baseview.BaseFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 주문 내역 목록을 보여주는 Fragment(서브 화면)
 */
class FragmentOrderHistorySub : BaseFragment() {
    // FragmentOrderHistorySubBinding - ViewBinding 객체 (onDestroyView에서 해제)
    private var binding: FragmentOrderHistorySubBinding? = null
    // 주문 목록 어댑터(목록 표시)
    private var adapter: mars.nomad.com.dowhatuser_order.p0_history.adapter.AdapterOrderHistory? = null
    // UserSharedViewModel - Activity와 공유하는 뷰모델
    private val userSharedViewModel: UserSharedViewModel by sharedViewModel()
    // OrderHistoryViewModel - 주문 내역 조회/취소 담당
    private val orderHistoryViewModel by viewModel<mars.nomad.com.dowhatuser_order.p0_history.presentation.OrderHistoryViewModel>()
    // 목록 종류 (arguments의 "type", 기본값 1)
    private var orderType = 1

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "type" argument is required: with no arguments or no value, the cast of null to Int
        // throws. Once read, it replaces the default 1 and is passed unchanged to every
        // loadOrderHistory call.
        orderType = arguments?.getSerializable("type") as Int
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with attachToRoot false, because the fragment manager adds the root itself. The
        // binding is kept until onDestroyView clears it.
        return FragmentOrderHistorySubBinding.bind(
            inflater.inflate(
                R.layout.fragment_order_history_sub, // 주문 내역 Fragment 레이아웃
                container,
                false
            )
        ).apply { binding = this }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            initView(view) // 초기 화면 설정
            try {
                // Listeners are wired in their own try, so a failure here is only logged and the
                // first load below still runs.
                binding!!.run {
                    recyclerViewItem.addOnScrollListener(OrderHistoryScrollListener(this@FragmentOrderHistorySub))
                    // 사용자가 아래로 당겨 새로고침을 요청했을 때
                    swipeRefreshLayout.setOnRefreshListener { loadData(true) }
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
            // initView has already attached the adapter, so the snapshot collector below can
            // submit into it.
            loadData(true) // 첫 페이지 요청
            try {
                // 목록이 바뀌면 빈 화면 표시와 어댑터를 갱신
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    // Collected on the view lifecycle, so collection pauses below STARTED and
                    // stops when the view is destroyed.
                    orderHistoryViewModel.ordersSnapshot.collect { snapshot ->
                        binding!!.run {
                            // An empty snapshot shows both no-content views and submits an empty
                            // list. Any non-empty snapshot hides them.
                            textViewNoContents.setViewVisibleOrHidden(snapshot.isEmpty())
                            linearLayoutNoContents.setViewGroupVisibleOrHidden(snapshot.isEmpty())
                            adapter?.submitList(snapshot)
                        }
                    }
                }
                // 푸시 알림을 통해 주문 상태가 변경되면 목록 갱신
                lifecycleScope.launchWhenStarted {
                    // This uses the fragment's lifecycleScope, not the view's. Every order push
                    // triggers a first-page reload and ignores the three position arguments.
                    orderHistoryViewModel.pushUtil.subscribeEvent { push ->
                        push.processOrderByPosition { _, _, _ ->
                            loadData(true)
                        }
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * 주문 변경 이벤트를 받으면 목록을 새로고침
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderUpdatePushEvent(event: OrderUpdateEvent) {
        // Runs on the main thread per ThreadMode.MAIN. Like the push path, it ignores the event's
        // content.
        try {
            loadData(true)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * 주문 내역을 조회하고, 끝나면 새로고침 표시를 끈다
     * @param isFirst 첫 페이지 요청 여부
     */
    fun loadData(isFirst: Boolean) {
        // launchWhenCreated lets the load run while the fragment is stopped. onCompletion fires on
        // success and on error, so the spinner is always cleared. It reads binding with ?. because
        // the view may already be gone. The collect with no action only drives the flow.
        lifecycleScope.launchWhenCreated {
            orderHistoryViewModel.loadOrderHistory(orderType, isFirst)
                .catch(flowErrorHandler())
                .onCompletion { binding?.swipeRefreshLayout?.isRefreshing = false }
                .collect()
        }
    }

    /**
     * 선택된 주문을 취소하고 목록을 다시 불러온다
     */
    private fun cancelOrder(orderSeq: Int) {
        lifecycleScope.launchWhenStarted {
            // Each value the cancel flow emits triggers one reload and one SmartOrderUpdateEvent
            // post, so a flow that emits nothing reloads nothing.
            orderHistoryViewModel.cancelOrder(orderSeq)
                .catch(flowErrorHandler())
                .onStart(flowStartHandler())
                .onCompletion(flowCompletionHandler())
                .collect {
                    loadData(true)
                    // 다른 화면에 주문 변경을 알림
                    val event = SmartOrderUpdateEvent(0)
                    try {
                        // A failed post is only logged and does not undo the reload already
                        // requested.
                        EventBus.getDefault().post(event)
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                }
        }
    }

    /**
     * 목록/서브 화면 초기화
     * - RecyclerView에 어댑터 설정
     * - 어댑터의 콜백 등록
     */
    private fun initView(view: View) {
        try {
            // The cancel callback passes the item's order_seq to cancelOrder. The other callback
            // opens mNavigationRoomService on this fragment's childFragmentManager.
            binding!!.run {
                // 레이아웃 매니저 설정(세로)
                recyclerViewItem.layoutManager = LinearLayoutManager(requireContext())
                // 어댑터 생성 및 콜백 설정
                adapter = mars.nomad.com.dowhatuser_order.p0_history.adapter.AdapterOrderHistory(
                    requireContext(),
                    { cancelOrder(it.order_seq) }, // 취소 콜백
                    { userSharedViewModel.mNavigationRoomService.open(childFragmentManager) } // 공유 뷰모델의 화면을 여는 콜백
                )
                // 어댑터를 RecyclerView에 장착
                recyclerViewItem.adapter = adapter
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Code that can run after this, such as loadData's completion, reads binding with ?.
        // rather than !!.
        binding = null // ViewBinding 참조 해제
    }
}
