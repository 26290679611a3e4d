/*
 * Shows one hotel's lost-and-found items in a dialog and lets the user claim an item as theirs
 * with a memo, hand it over to the hotel, or open a registration dialog. onViewCreated sets the
 * status bar, builds the list in initView and wires clicks in setEvent. It then starts two
 * coroutines: one runs the view model's load, and the other collects the view model's
 * lostFoundItems to update the list and the empty-state views. Claims and hand-overs go through
 * registerOwnership, which calls the repository and then notifies the view model. The binding is
 * usable only between onCreateView and onDestroyView.
 */
package mars.nomad.com.dowhatuser_lostfound.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility

import databinding.FragmentLostFoundItemBinding

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import logging.ErrorLogger

import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundHotelList
import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundItem
import mars.nomad.com.dowhatuser_lostfound.ui.adapter.ListAdapterLostFoundItem
import mars.nomad.com.dowhatuser_lostfound.ui.dialog.DialogMemoLostFound
import mars.nomad.com.dowhatuser_lostfound.ui.presentation.LostFoundItemViewModel
import mars.nomad.com.l4_dialog.NsAlertDialog
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

/**
 * mHotel supplies the hotel name, the hotel passed to loading and registration, and the hotel_seq
 * reported to onMinusCount after a hand-over.
 */
class DFragmentLostFoundItem(private val mHotel: LostAndFoundHotelList, private val onMinusCount:( hotelSeq:Int )-> Unit ): BaseDialogFragment() {

    /**
     * The view model is resolved through Koin on first access, with no synchronisation, so it
     * should only be touched from the main thread.
     */
    private val viewModel: LostFoundItemViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(LostFoundItemViewModel::class)
    }
    private var _binding: FragmentLostFoundItemBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private var adapter: ListAdapterLostFoundItem? = null



    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLostFoundItemBinding.inflate(inflater, container, false)

        return binding.root
    }
    private fun initView(){

        try {


            binding.cardViewReport.setViewGroupVisibleOrHidden(true)


            // The hotel name falls back to an empty string when hotel_data or hotel_name is null.
            // onClickItem does nothing. onClickMine asks for confirmation, then collects a memo
            // and registers the item with isMyItem true. The trailing lambda asks for confirmation
            // and registers the item with isMyItem false and a blank memo.
            adapter = ListAdapterLostFoundItem(mHotel.hotel_data?.hotel_name?:"", onClickItem = {

            }, onClickMine = { lostAndFoundItem ->
                NsAlertDialog.showTwoChoiceDialog(requireContext(),
                    LanguageUtils.getLocalizedText("myhotel_14_lost_and_found_03_report_08", "\ud574\ub2f9 \ubb3c\ud488\uc774 \ubd84\uc2e4\ubb3c\uc774 \ub9de\uc2b5\ub2c8\uae4c?"),
                    LanguageUtils.getLocalizedText("myhotel_14_lost_and_found_02_detail_04", "\ub124, \ub9de\uc2b5\ub2c8\ub2e4."),
                    LanguageUtils.getLocalizedText("myhotel_14_lost_and_found_02_detail_03", "\uc544\ub2d9\ub2c8\ub2e4."), onClick = {
                        DialogMemoLostFound(requireContext()){ content ->
                            registerOwnership(lostAndFoundItem, true, content)
                        }.show()
                    })
            }) { lostAndFoundItem ->
                NsAlertDialog.showTwoChoiceDialog(requireContext(),
                    LanguageUtils.getLocalizedText("myhotel_14_lost_and_found_02_detail_06", "\ud574\ub2f9 \ubb3c\ud488\uc740 \ud638\ud154 \uc784\uc758\ub85c \ucc98\ub9ac\ub429\ub2c8\ub2e4."),
                    LanguageUtils.getLocalizedText("common_ok_01", "\ud655\uc778"),
                    LanguageUtils.getLocalizedText("common_cancel_01", "\ucde8\uc18c"), onClick = {
                        registerOwnership(lostAndFoundItem, false, "")
                    })
            }
            binding.recyclerViewList.layoutManager = LinearLayoutManager(requireContext())
            binding.recyclerViewList.adapter = adapter
        }catch (e:Exception){
            ErrorLogger.logException(e)
        }
    }

    private fun registerOwnership(item: LostAndFoundItem, isMyItem: Boolean, memo: String) {
        // launchWhenResumed holds the request until the fragment is resumed and suspends it while
        // the fragment is not resumed.
        lifecycleScope.launchWhenResumed {
            // catch sits upstream of onStart and onCompletion, so the stop-loading step runs
            // whether the call succeeds or fails.
            viewModel.registerOwnershipUseCase.repository.registerAsMyLostItem(isMyItem, item.lf_seq, item.company_seq, memo)
                .catch(catchFlow())
                .onStart(startLoadingFlow())
                .onCompletion(stopLoadingFlow())
                .collect {
                    // Runs once for each emitted value. For example, handing over an item of a
                    // hotel whose hotel_seq is 12 calls onMinusCount(12) after the view model has
                    // been updated.
                    viewModel.onOwnershipRegistered(item, isMyItem)
                    // Items handed over to the hotel lower the hotel's count
                    if (!isMyItem) {
                        onMinusCount(mHotel.hotel_seq)
                    }
                }
        }
    }

    private fun setEvent(){

        try {
            binding.imageButtonClose.setSafeOnClickListener {
                dismiss()
            }

            // Swiping the layout closes the dialog through the base class's onCloseAction.
            binding.swipeDismissLayout.mCloseAction = onCloseAction

            binding.cardViewReport.setSafeOnClickListener {
                // Because it is shown on childFragmentManager, the register dialog is nested in
                // this dialog's fragment lifecycle.
                DFragmentLostFoundRegister(mHotel).show(childFragmentManager, null)
            }

        }catch (e:Exception){
            ErrorLogger.logException(e)
        }

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            // The white theme uses the white colour; every other theme uses the background colour.
            setStatusBarColor(if(DoWhatUserConstants.isWhiteTheme()) com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite else com.torbezo.mars.nsdefaultprojectsettings.R.color.colorBg)
            initView()
            setEvent()
            // collect() has no action because the loaded items reach the UI through
            // lostFoundItems, which is collected below.
            lifecycleScope.launchWhenResumed {
                viewModel.loadLostFoundItems(mHotel)
                    .catch(catchFlow())
                    .onStart(startLoadingFlow())
                    .onCompletion(stopLoadingFlow())
                    .collect()
            }
            try {
                lifecycleScope.launchWhenResumed {
                    // For each list: the empty text shows only when the list is empty. In the
                    // white theme, the empty-state layout follows emptiness and the report card
                    // shows only when items exist. In other themes the card keeps the visibility
                    // set in initView.
                    viewModel.lostFoundItems.collect{ lostAndFoundItems ->
                        adapter?.submitList(lostAndFoundItems)
                        binding.textViewNoContents.setViewVisibility(lostAndFoundItems.isEmpty())
                        if(DoWhatUserConstants.isWhiteTheme()){
                            binding.linearLayoutNoContents.setViewGroupVisibility(lostAndFoundItems.isEmpty())
                        }
                        if(DoWhatUserConstants.isWhiteTheme()){
                            binding.cardViewReport.setViewGroupVisibility(lostAndFoundItems.isNotEmpty())

                        }

                    }
                }
            }catch (e:Exception){
                ErrorLogger.logException(e)
            }

        }catch (e: Exception){
            ErrorLogger.logException(e)
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the destroyed view is not retained; any later use of
        // binding throws.
        _binding = null
    }

}
