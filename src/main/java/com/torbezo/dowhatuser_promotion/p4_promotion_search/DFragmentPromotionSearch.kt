/*
 * Shows a dialog for browsing regions and picking hotels: a sido list, a gugun list of the chosen
 * sido with hotel rows under opened guguns, and the picked hotels shown as chips. onCreateView
 * builds the binding by hand. onViewCreated then creates the adapters, wires the clicks, loads the
 * base data and starts three collectors. Those collectors merge view-model flows into adapter
 * lists. The collectors reach the fragment's nullable binding and adapters through a fragment
 * reference, so initView must run before them. onDestroyView clears the view-model data and drops
 * the binding.
 */
package com.torbezo.dowhatuser_promotion.p4_promotion_search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bd.FragmentPromotionSearchBinding
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.torbezo.al4_languagepack.view.LanguageTextView
import com.torbezo.dowhatuser_promotion.R
import com.torbezo.dowhatuser_promotion.p4_promotion_search.adapter.ListAdapterGugun
import com.torbezo.dowhatuser_promotion.p4_promotion_search.adapter.ListAdapterPromotionSelectedHotel
import com.torbezo.dowhatuser_promotion.p4_promotion_search.adapter.ListAdapterSido
import com.torbezo.dowhatuser_promotion.p4_promotion_search.presentation.PromotionSearchViewModel
import com.torbezo.dowhatuser_promotion.p5_promotion_search_result.DFragmentHotelSearchResult
import com.torbezo.dowhatuser_promotion.p6_promotion_search_with_query.DFragmentPromotionSearchWithQuery
import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel
import com.torbezo.dowhatuser_promotion_core.datamodel.address.GugunHotelWrapper
import com.torbezo.dowhatuser_promotion_core.datamodel.address.PromotionSido
import com.torbezo.mars.nsdefaultprojectsettings.R as NsR
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import logging.ErrorLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import text.validation.CouponFormatter
import com.torbezo.al4_languagepack.value.LanguageUtils as LangUtils

class DFragmentPromotionSearch : BaseDialogFragment() {
    companion object {
        /**
         * Used both as the index of the first row and as the row type for gugun header rows; hotel
         * rows use type 1.
         */
        const val INITIAL_INDEX = 0
    }

    /**
     * Set in onCreateView and nulled in onDestroyView; every binding!! after that throws a
     * NullPointerException.
     */
    private var binding: FragmentPromotionSearchBinding? = null
    private val promotionSearchViewModel: PromotionSearchViewModel by viewModel()

    /**
     * Gives callbacks and collectors the Koin-injected view model, which is created lazily on
     * first access.
     */
    fun getViewModel(): PromotionSearchViewModel = promotionSearchViewModel

    private var sidoAdapter: ListAdapterSido? = null
    private var gugunAdapter: ListAdapterGugun? = null
    private var selectedHotelAdapter: ListAdapterPromotionSelectedHotel? = null

    /**
     * Inflates the layout and builds the binding from views looked up by ID, instead of an inflate
     * call on the binding class.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root must be a FrameLayoutSwipeDismiss, or the cast below throws a
        // ClassCastException.
        val view = inflater.inflate(R.layout.fragment_promotion_search, container, false)

        // Looks up a required child view and fails with the missing resource name
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Any missing ID fails here with its resource name, before a half-built binding can exist.
        val cardViewApply = requireChild<CardView>(R.id.cardViewApply)
        val cardViewCancel = requireChild<CardView>(R.id.cardViewCancel)
        val rootView = view as FrameLayoutSwipeDismiss
        val frameLayoutSearch = requireChild<CardView>(R.id.frameLayoutSearch)
        val imageViewClose = requireChild<ImageButton>(R.id.imageViewClose)
        val recyclerViewCityList = requireChild<RecyclerView>(R.id.recyclerViewCityList)
        val recyclerViewDistrictList = requireChild<RecyclerView>(R.id.recyclerViewDistrictList)
        val recyclerViewSelected = requireChild<RecyclerView>(R.id.recyclerViewSelected)
        val textViewDismissAll = requireChild<LanguageTextView>(R.id.textViewDismissAll)
        val textViewSido = requireChild<TextView>(R.id.textViewSido)
        val textViewSidoCount = requireChild<TextView>(R.id.textViewSidoCount)

        // Arguments are positional, so their order must match the binding constructor; rootView is
        // passed twice, once as the root and once more for a second layout field.
        val binding = FragmentPromotionSearchBinding(
            rootView,
            cardViewApply,
            cardViewCancel,
            rootView,
            frameLayoutSearch,
            imageViewClose,
            recyclerViewCityList,
            recyclerViewDistrictList,
            recyclerViewSelected,
            textViewDismissAll,
            textViewSido,
            textViewSidoCount
        )
        this.binding = binding

        return rootView
    }

    /**
     * Creates the chip, sido and gugun adapters with their tap callbacks; any exception is logged,
     * and the rest of the setup is skipped.
     */
    private fun initView() {
        try {
            // Tapping a chip runs selectHotel as a flow; collect() only drives it, and a flow
            // error is shown through showError.
            this@DFragmentPromotionSearch.selectedHotelAdapter = ListAdapterPromotionSelectedHotel {
                lifecycleScope.launchWhenStarted {
                    getViewModel().selectHotel(it).catch { showError(it) }.collect()
                }
            }
            // ChipsLayoutManager needs the activity, so a detached fragment throws here, and the
            // outer catch logs it.
            val layoutManager = ChipsLayoutManager.newBuilder(activity ?: throw (IllegalArgumentException("you have passed null context to builder")))
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                .build()
            val recyclerViewSelected = binding!!.recyclerViewSelected
            recyclerViewSelected.layoutManager = layoutManager
            recyclerViewSelected.adapter = this@DFragmentPromotionSearch.selectedHotelAdapter

            // Picking a sido only updates the view model; the lists refresh through the collectors
            // in onViewCreated.
            this@DFragmentPromotionSearch.sidoAdapter = ListAdapterSido {
                getViewModel().changeSido(it)
            }
            val recyclerViewCityList = binding!!.recyclerViewCityList
            recyclerViewCityList.layoutManager = LinearLayoutManager(requireContext())
            recyclerViewCityList.adapter = this@DFragmentPromotionSearch.sidoAdapter

            // The first callback opens or closes a gugun header; the second selects a hotel row,
            // the same way a chip tap does.
            this@DFragmentPromotionSearch.gugunAdapter = ListAdapterGugun({
                getViewModel().openOrCloseGugun(it)
            }, {
                lifecycleScope.launchWhenStarted {
                    getViewModel().selectHotel(it).catch { showError(it) }.collect()
                }
            })
            val recyclerViewDistrictList = binding!!.recyclerViewDistrictList
            recyclerViewDistrictList.layoutManager = LinearLayoutManager(requireContext())
            recyclerViewDistrictList.adapter = this@DFragmentPromotionSearch.gugunAdapter
        } catch (e: Exception) {
            ErrorLogger.sendException(e)
        }
    }

    /**
     * Wires the close, dismiss-all, cancel, apply and search clicks; it needs the binding set in
     * onCreateView.
     */
    private fun setEvent() {
        try {
            val imageViewClose = binding!!.imageViewClose
            imageViewClose.setSafeOnClickListener {
                dismiss()
            }

            // Lets the swipe-dismiss gesture on the root run the close action from the base
            // dialog.
            binding!!.swipeDismissLayout.mCloseAction = onCloseAction

            val textViewDismissAll = binding!!.textViewDismissAll
            textViewDismissAll.setSafeOnClickListener {
                try {
                    this@DFragmentPromotionSearch.getViewModel().dismissAllHotel()
                } catch (e: Exception) {
                    ErrorLogger.sendException(e)
                }
            }

            val cardViewCancel = binding!!.cardViewCancel
            cardViewCancel.setSafeOnClickListener {
                dismiss()
            }

            val cardViewApply = binding!!.cardViewApply
            cardViewApply.setSafeOnClickListener {
                try {
                    // A selectedDate of 0 marks a hotel as not selected, so only hotels with a
                    // nonzero date are passed on.
                    val selectedHotels = this@DFragmentPromotionSearch.getViewModel().hotels.value.filter {
                        it.selectedDate != 0L
                    }

                    if (selectedHotels.isNotEmpty()) {
                        // The result dialog takes an ArrayList, so the filtered list is copied
                        // into one.
                        DFragmentHotelSearchResult(ArrayList(selectedHotels)).show(parentFragmentManager, null)
                    } else {
                        // With nothing selected, shows a localized prompt and uses the built-in
                        // text as a fallback.
                        showToast(LangUtils.getLocalizedText("myhotel_18_promotion_34", "호텔을 선택해주세요."))
                    }
                } catch (e: Exception) {
                    ErrorLogger.sendException(e)
                }
            }

            val frameLayoutSearch = binding!!.frameLayoutSearch
            frameLayoutSearch.setSafeOnClickListener {
                try {
                    // Opens the query search dialog on top; this dialog stays open.
                    DFragmentPromotionSearchWithQuery().show(parentFragmentManager, null)
                } catch (e: Exception) {
                    ErrorLogger.sendException(e)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.sendException(e)
        }
    }

    /**
     * initView must run before the collectors start, so that their first emissions find the
     * adapters set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            setStatusBarColor(NsR.color.colorBg)

            initView()
            setEvent()

            // onCompletion runs after success and after failure, so hideLoading always follows
            // showLoading; the catch turns the error into a localized toast.
            lifecycleScope.launchWhenStarted {
                try {
                    getViewModel().loadBasicInfo()
                        .onStart {
                            showLoading()
                        }
                        .onCompletion {
                            hideLoading()
                        }
                        .catch {
                            showToast(LangUtils.localizeException(it))
                        }
                        .collect()
                } catch (e: Exception) {
                    ErrorLogger.sendException(e)
                }
            }

            try {
                lifecycleScope.launchWhenStarted {
                    // Each sido is copied before isOpened is set, so the objects in the flow's
                    // list are not changed. The one whose sido_code matches the selected sido gets
                    // 1, and all others get 0.
                    getViewModel().dongListView.combine(getViewModel().selectedSidoView) { list, sido ->
                        list.map { it.copy() }.onEach { gugunObject ->
                            gugunObject.isOpened = if (gugunObject.sido_code == sido?.sido_code) 1 else 0
                        }
                    }.collect(collector = SearchStateCollector(this@DFragmentPromotionSearch))
                }
                lifecycleScope.launchWhenStarted {
                    // Flattens the selected sido into adapter rows; with no sido selected, it
                    // emits an empty list.
                    combine(getViewModel().gugunList, getViewModel().hotels, getViewModel().selectedSidoView) { list, hotelList, sido ->
                        sido?.let {
                            // Only guguns of the selected sido are kept; guguns of other sidos
                            // never appear as rows.
                            val gugunListFiltered = list.filter {
                                it.sido_code == sido.sido_code
                            }
                            // Only opened guguns get their itemList refreshed from the current
                            // hotel list, matched by gugun_code.
                            val gugunListOpened = gugunListFiltered.filter {
                                it.isOpened == 1
                            }
                            gugunListOpened.onEach {
                                it.itemList = hotelList.filter { hotel ->
                                    hotel.gugun_code == it.gugun_code
                                }.toList()
                            }
                            // Each gugun adds a header row of type 0 and then one type-1 row per
                            // item in its itemList. Example: gugun A is opened with two matching
                            // hotels, so the rows start with A's header and two hotel rows, and
                            // the next gugun header follows.
                            val result = mutableListOf<GugunHotelWrapper>()
                            gugunListFiltered.onEach {
                                // Every header carries the sido title; GugunListCollector reads it
                                // from the first row.
                                result.add(GugunHotelWrapper(INITIAL_INDEX, sido.getTitleByLang(), it))
                                it.itemList.onEach { hotel ->
                                    result.add(GugunHotelWrapper(1, null, null, hotel))
                                }
                            }
                            result
                        } ?: listOf()
                    }.collect(GugunListCollector(this@DFragmentPromotionSearch))
                }
                lifecycleScope.launchWhenStarted {
                    // Keeps the chip list in step with the hotel selection state.
                    getViewModel().hotels.collect(SelectedHotelCollector(this@DFragmentPromotionSearch))
                }
            } catch (e: Exception) {
                ErrorLogger.sendException(e)
            }
        } catch (e: Exception) {
            ErrorLogger.sendException(e)
        }
    }

    /**
     * Clears the view-model data before the binding is released.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        try {
            getViewModel().clearData()
        } catch (e: Exception) {
            ErrorLogger.sendException(e)
        }
        binding = null
    }

    /**
     * Pushes the highlighted sido list into the sido adapter; a null adapter means the emission is
     * dropped.
     */
    private class SearchStateCollector(private val search: DFragmentPromotionSearch) : FlowCollector<List<PromotionSido>> {

        override suspend fun emit(value: List<PromotionSido>) {
            search.sidoAdapter?.submitList(value)
        }
    }

    private class SelectedHotelCollector(private val search: DFragmentPromotionSearch) : FlowCollector<List<PromotionSimpleHotel>> {

        override suspend fun emit(value: List<PromotionSimpleHotel>) {
            // Keeps only selected hotels and orders them by ascending selectedDate; the chip list
            // is hidden when none remain.
            val filterWith = value.filter {
                it.selectedDate != 0L
            }.sortedWith(SelectedDateComparator())
            search.selectedHotelAdapter?.submitList(filterWith)
            // Needs the binding, so it throws if an emission arrives after onDestroyView.
            val recyclerViewSelected = search.binding!!.recyclerViewSelected
            recyclerViewSelected.setViewGroupVisibility(filterWith.isNotEmpty())
        }
    }

    private class GugunListCollector(private val search: DFragmentPromotionSearch) : FlowCollector<List<GugunHotelWrapper>> {

        override suspend fun emit(value: List<GugunHotelWrapper>) {
            // Updates the header above the gugun list, then submits the rows.
            val separatorSido = search.binding!!.textViewSido
            // The first row is always a gugun header when the list is non-empty, so its sidoName
            // gives the title followed by the localized word for "all"; an empty list clears the
            // text.
            separatorSido.text = if (value.isNotEmpty()) value[INITIAL_INDEX].sidoName + " " + LangUtils.getLocalizedText("myhotel_18_promotion_35", "전체") else ""
            val separatorSidoCount = search.binding!!.textViewSidoCount
            // Adds hotel_count over header rows only, counting a null gugun as 0. Example: headers
            // with 3 and 5 give 8, which is formatted and shown as "(8)".
            separatorSidoCount.text = "(" + CouponFormatter.formatNumber(value.filter {
                it.type == INITIAL_INDEX
            }.sumOf {
                it.gugun?.hotel_count ?: 0
            }) + ")"
            search.gugunAdapter?.submitList(value)
        }
    }

    /**
     * Orders by ascending selectedDate; sortedWith is stable, so hotels with equal dates keep
     * their incoming order.
     */
    private class SelectedDateComparator : Comparator<PromotionSimpleHotel> {
        override fun compare(l: PromotionSimpleHotel, r: PromotionSimpleHotel) = l.selectedDate.compareTo(r.selectedDate)
    }
}
