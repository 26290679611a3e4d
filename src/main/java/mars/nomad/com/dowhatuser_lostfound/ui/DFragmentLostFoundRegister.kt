/*
 * Shows a sheet where a guest reports a lost item to one hotel by choosing a category, attaching
 * gallery images, typing details and submitting. The ViewModel holds the selected category and the
 * image path list as flows. The fragment collects both flows in onViewCreated to update the
 * category label and the picture grid. Images arrive either from the picker's selection callback
 * or through onActivityResult, and both routes go through tryAddImage. Submitting collects the
 * registration flow with a loading indicator, then shows a one-button dialog whose button closes
 * the sheet.
 */
package mars.nomad.com.dowhatuser_lostfound.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import viewbinding.FragmentLostFoundRegisterBinding

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import mars.nomad.com.dowhatuser_common.dialog.DialogUserOneButton
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_lostfound.R
import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundHotelList
import mars.nomad.com.dowhatuser_lostfound.ui.adapter.ListAdapterLostFoundRegister
import mars.nomad.com.dowhatuser_lostfound.ui.presentation.RegisterLostFoundViewModel
import mars.nomad.com.l3_imageloader_m.presentation.ImageSelectionPresenterNav
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import mars.nomad.com.l4_dialog.generic.CommonGenericBottomSheet
import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel

import logging.ErrorLogger

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.inject

/**
 * 클래스명: DFragmentLostFoundRegister
 * 상세설명:
 * - 분실물 등록 시트
 */
class DFragmentLostFoundRegister(private val mHotel: LostAndFoundHotelList) : BaseDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! below relies on being
     * called between those two points.
     */
    private var binding : FragmentLostFoundRegisterBinding? = null
    private val viewModel by viewModel<RegisterLostFoundViewModel>()
    private val imageLoader by inject<ImageSelectionPresenterNav>()
    /**
     * Created in initView; the imagePaths collector uses a safe call, so a list that arrives while
     * this is null is skipped.
     */
    private var adapter : ListAdapterLostFoundRegister? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_lost_found_register, container, false)
        binding = FragmentLostFoundRegisterBinding.bind(view)

        return view
    }

    private fun initView(){
        try {
            // The add callback caps new picks by what is already held: with maxLimit 11 and 4
            // paths held, availableCount is 7 and the picker allows up to 7; with 11 held it is 0
            // and the toast is shown instead.
            adapter = ListAdapterLostFoundRegister(
                context = requireContext(),
                onAddItem = {
                    val maxLimit = 11
                    val currentCount = viewModel.imagePaths.value.size
                    val availableCount = maxLimit - currentCount

                    if (availableCount > 0) {
                        // maxSelection keeps a single pick from pushing the total past maxLimit;
                        // the chosen paths go to tryAddImage like the activity-result route.
                        imageLoader.showSelectionBottomSheet(
                            fragment = this@DFragmentLostFoundRegister,
                            maxSelection = availableCount,
                            onSelection = { resultPaths -> tryAddImage(resultPaths) }
                        )
                    } else {
                        showToast("10개 이상의 이미지는 더할 수 없습니다.")
                    }
                },
                onDeleteItem = { item ->
                    lifecycleScope.launchWhenStarted {
                        // Collected with no body: the removal lands in viewModel.imagePaths, and
                        // the collector started in onViewCreated pushes the new list to the
                        // adapter.
                        viewModel.tryRemoveImage(item).catch(catchFlow()).collect()
                    }
                }
            )

            // Pictures are laid out three per row.
            binding!!.recyclerViewPicture.layoutManager = GridLayoutManager(requireContext(), 3)
            binding!!.recyclerViewPicture.adapter = adapter
        }catch (e: Exception){
            ErrorLogger
        }
    }

    private fun setEvent(){
        try {
            binding!!.imageButtonClose.setSafeOnClickListener {
                dismiss()
            }

            binding!!.swipeDismiss.apply {
                // Gives the swipe container the same onCloseAction, so closing by swipe goes
                // through that action.
                mCloseAction = onCloseAction
            }


            binding!!.textViewCategory.setSafeOnClickListener {
                lifecycleScope.launchWhenStarted {
                    // Categories are fetched again on every tap, keyed by the hotel's company_seq;
                    // each emitted list opens a new bottom sheet, and the loading indicator spans
                    // the request.
                    viewModel.categoryListUseCase(mHotel.company_seq)
                        .catch(catchFlow())
                        .onStart(startLoadingFlow())
                        .onCompletion(stopLoadingFlow())
                        .collect { dataList ->
                            CommonGenericBottomSheet(
                                menu = dataList,
                                onBind = { it.category_name ?: "" },
                                selectionCallback = { item ->
                                  viewModel.applySelection(item)
                                },

                                // Highlights the currently selected category
                                mDecorator = if (DoWhatUserConstants.isWhiteTheme()) {
                                    { textView, item ->
                                        val ctx = requireContext()
                                        // Matches by category_seq rather than object identity, so
                                        // the entry for the current selection is coloured even
                                        // when the list holds fresh instances.
                                        val isSelected = item.category_seq == viewModel.selectedCategory.value?.category_seq
                                        val colorRes = if (isSelected) {
                                            com.torbezo.mars.nsdefaultprojectsettings.R.color.color602172
                                        } else {
                                            com.torbezo.mars.nsdefaultprojectsettings.R.color.colorBlack
                                        }
                                        // Only the white theme gets this decorator; the other
                                        // theme uses a no-op decorator and gets a cancel button
                                        // instead.
                                        textView.setTextColor(ContextCompat.getColor(ctx, colorRes))
                                    }
                                } else {
                                    { _, _ -> }
                                },
                                hasCancelButton = !DoWhatUserConstants.isWhiteTheme()
                            ).show(childFragmentManager, null)
                        }
                }
            }


            binding!!.textViewRegister.setSafeOnClickListener {
                try {
                    lifecycleScope.launchWhenStarted {
                        // The details text is read when Register is clicked, not when the sheet
                        // opens; the hotel passed to the constructor is sent with it.
                        viewModel.registerLostFound(requireContext(), binding!!.editTextDetails.text.toString(), mHotel)
                            .catch(catchFlow())
                            .onStart(startLoadingFlow())
                            .onCompletion(stopLoadingFlow())
                            .collect {
                                // One success dialog is shown per emission, and its button
                                // dismisses the whole sheet.
                                DialogUserOneButton(requireContext(),
                                    LanguageUtils.getLocalizedText("myhotel_14_lost_and_found_03_report_06", "분실물 신고 접수가\n완료되었습니다."))
                                {
                                    dismiss()
                                }.show()
                            }
                    }
                }catch (e: Exception){
                    ErrorLogger
                }
            }
        }catch (e: Exception){
            ErrorLogger
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            // The status bar colour follows the same theme switch used for the category decorator.
            setStatusBarColor(if (DoWhatUserConstants.isWhiteTheme()) com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite  else com.torbezo.mars.nsdefaultprojectsettings.R.color.colorBg)

            // initView must run before the collectors below, because the imagePaths collector
            // submits to the adapter created there.
            initView()

            setEvent()

            try {
                lifecycleScope.launchWhenStarted {
                    // A null selection clears the label to an empty string.
                    viewModel.selectedCategory.collect { category ->
                        binding!!.textViewCategory.text = category?.category_name ?: ""
                    }
                }

                lifecycleScope.launchWhenStarted {
                    // Every new path list replaces the grid contents through submitList, so
                    // additions and removals both show up here.
                    viewModel.imagePaths.collect { currentList ->
                        adapter?.submitList(currentList)
                    }
                }
            }catch (e: Exception){
                ErrorLogger
            }
        }catch (e: Exception){
            ErrorLogger
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Handles results when the picker returned through an activity; success goes to the
            // same tryAddImage path as the sheet callback, and a failure message is treated as a
            // localisation key with no fallback text.
            imageLoader.handleActivityResult(
                fragment = this,
                requestCode = requestCode,
                resultCode = resultCode,
                data = data,
                onSuccess = { resultPaths -> tryAddImage(resultPaths) },
                onFailed = { message -> showToast(LanguageUtils.getLocalizedText(message, null)) }
            )
        }catch (e: Exception){
            ErrorLogger
        }
    }

    /**
     * Shared entry for both image routes; the ViewModel decides what is kept, and the grid only
     * changes through the imagePaths flow.
     */
    private fun tryAddImage(resultPaths : List<CommonGalleryDataModel>){
        lifecycleScope.launchWhenStarted {
            viewModel.tryAddImage(resultPaths)
                .catch(catchFlow())
                .collect()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding on to a destroyed view
        // hierarchy.
        binding = null
    }

    companion object{
        const val DEFAULT_INDEX = 0
    }
}
