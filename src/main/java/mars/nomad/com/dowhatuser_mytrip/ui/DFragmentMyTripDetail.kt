/*
 * Shows the contents of one trip entry (mListItem) as a vertical list in a dialog. From the list,
 * restaurant and tour detail dialogs can be opened and favorites can be cancelled. On view
 * creation it builds the adapter and listeners, requests the first page, and, while resumed, feeds
 * viewModel.displayedFlow into the adapter. Further pages are requested when scrolling stops at
 * the bottom. Changes made in child dialogs, and each cancellation result, are reported to the
 * caller through mListUpdated.
 */
package mars.nomad.com.dowhatuser_mytrip.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import databinding.FragmentMyTripDetailBinding
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_mytrip.data.entity.UserMyTripList
import mars.nomad.com.dowhatuser_mytrip.ui.presentation.MyTripDetailViewModel
import mars.nomad.com.dowhatuser_mytrip.ui.adapter.ListAdapterMyTripDetail
import mars.nomad.com.dowhatuser_restaurant.DFragmentRestaurantDetail
import mars.nomad.com.dowhatuser_tour.DFragmentTourDetail
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

class DFragmentMyTripDetail(
    private val mListItem: UserMyTripList,
    private val mListUpdated: (Unit) -> Unit
) : BaseDialogFragment() {

    /**
     * Resolved through Koin on first access; LazyThreadSafetyMode.NONE does no locking, so the
     * first access is assumed to happen on a single thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(MyTripDetailViewModel::class)
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Every access uses !!, so a call
     * outside that window throws unless it is wrapped in ignoreException.
     */
    private var _binding: FragmentMyTripDetailBinding? = null

    private var adapter: ListAdapterMyTripDetail? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMyTripDetailBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    private fun initView() {
        ignoreException {
            // When the flag is on, a localized fixed title is used; otherwise the title is the
            // hotel name, which may be null.
            _binding!!.textViewTitle.text = if(DoWhatUserConstants.useMyTripTitle()) LanguageUtils.getLocalizedText("botlang_1679359418894", "마이 트립") else mListItem.hotel_data?.hotel_name

            // The three callbacks are, in order, restaurant click, tour click and favorite
            // cancellation.
            adapter = ListAdapterMyTripDetail(
                { item ->
                    // 맛집 클릭
                    item.is_mytrip = 1

                    // Shown as a child dialog. When it reports an update, this list reloads from
                    // the first page and the caller is notified.
                    DFragmentRestaurantDetail(
                        item = item,
                        updateList = {
                            loadList(true)
                            mListUpdated.invoke(Unit)
                        },
                        mCustomCompanySeq = item.company_seq.toString(),
                        mCustomHotelSeq = item.hotel_seq.toString(),
                        mCustomAuthCode = "00000"
                    ).show(childFragmentManager, null)
                },
                { item ->
                    // 투어 클릭
                    item.is_mytrip = 1

                    // Same flow as the restaurant case: a refresh reloads from the first page and
                    // then notifies the caller.
                    DFragmentTourDetail(
                        item = item,
                        mCustomCompanySeq = item.company_seq.toString(),
                        mCustomHotelSeq = item.hotel_seq.toString(),
                        refreshList = {
                            loadList(true)
                            mListUpdated.invoke(Unit)
                        }
                    ).show(childFragmentManager, null)
                },
                { item ->
                    this@DFragmentMyTripDetail.lifecycleScope.launchWhenResumed {
                        // The loading indicator wraps the request and errors go to catchFlow. Each
                        // emission only notifies the caller. No loadList call is made here, so
                        // this list changes only if displayedFlow emits.
                        viewModel.cancelFavorite(item)
                            .catch(catchFlow())
                            .onStart(startLoadingFlow())
                            .onCompletion(stopLoadingFlow())
                            .collect {
                                mListUpdated.invoke(Unit)
                            }
                    }
                }
            )

            _binding!!.recyclerViewMyTrip.layoutManager = LinearLayoutManager(
                requireContext()
            )
            _binding!!.recyclerViewMyTrip.adapter = adapter
        }
    }

    private fun setEvent() {
        ignoreException {
            with(_binding!!) {
                imageButtonClose.setSafeOnClickListener {
                    dismiss()
                }

                // Swiping the frame to dismiss runs the same close action as the base dialog.
                frameLayoutSwipeDismiss.mCloseAction = onCloseAction

                recyclerViewMyTrip.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // Load the next page once scrolling stops at the bottom
                        if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // canScrollVertically(1) being false means the list is at its bottom.
                            // Every idle stop there requests the next page again.
                            loadList(false)
                        }
                    }
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ignoreException {
            refreshStatusBarAppearance()
            setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.dowhat_bg)

            initView()

            setEvent()

            // Because loadList uses launchWhenResumed, this first-page request actually runs once
            // the fragment is resumed.
            loadList(true)

            ignoreException {
                this@DFragmentMyTripDetail.lifecycleScope.launchWhenResumed {
                    // Collection suspends whenever the fragment is not resumed. An empty list
                    // shows the no-contents text.
                    viewModel.displayedFlow.collect { list ->
                        adapter?.submitList(list)
                        _binding!!.textViewNoContents.setViewVisibility(list.isEmpty())
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared after super.onDestroyView(), so any later use through _binding!! throws; most
        // such uses sit inside ignoreException.
        _binding = null
    }

    /**
     * Returns the launched Job. collect() discards the emitted values, so results reach the screen
     * only through displayedFlow. Failures are handled by catchFlow.
     */
    private fun loadList(isFirst: Boolean) =
        lifecycleScope.launchWhenResumed {
            viewModel.loadList(isFirst, mListItem)
                .catch(catchFlow())
                .collect()
        }
}
