/*
 * Shows one promotion in a dialog whose content is a bottom sheet laid over a background image.
 * onViewCreated sets the status bar and insets, then setupBottomSheet hands the given
 * PromotionItem to PromotionItemViewModel, sizes the image and the sheet, and ties sheet movement
 * to the overlay and toolbar; setupListeners then wires the close, heart and booking actions.
 * Three coroutines render the view model's promotion, detail list and shared like events, and
 * loadData requests the detail list by promotion_seq. The binding exists only between onCreateView
 * and onDestroyView, and most steps run inside tryExecute, which logs exceptions and swallows
 * them.
 */
package com.torbezo.dowhatuser_promotion.p2_promotion_detail

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion.R
import com.torbezo.dowhatuser_promotion.p0_main.dialog.DialogPromotionHeart
import com.torbezo.dowhatuser_promotion.p0_main.presentation.PromotionSharedViewModel
import com.torbezo.dowhatuser_promotion.p2_promotion_detail.adapter.ListAdapterPromotionDetail
import com.torbezo.dowhatuser_promotion.p2_promotion_detail.presentation.PromotionItemViewModel
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.nsdefaultprojectsettings.click.hideView
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.showView
import databinding.FragmentPromotionDetailBinding
import app.internal.u_2
import app.internal.q_2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The constructor item supplies promotion_seq for loading the list and for the heart dialog, and
 * is the first data handed to the view model.
 */
class DFragmentPromotionDetail(private val promotionItem: PromotionItem) : BaseDialogFragment(2) {
    // === 상태 관리 ===
    private var _binding: FragmentPromotionDetailBinding? = null
    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel: PromotionItemViewModel by viewModel()

    /**
     * Created in setupBottomSheet, so until then the safe call in collectList drops any list it
     * receives.
     */
    private var listAdapter: ListAdapterPromotionDetail? = null

    /**
     * Activity-shared Koin view model that delivers like-update events to observeSharedEvents.
     */
    private val sharedViewModel: PromotionSharedViewModel by sharedViewModel()



    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_promotion_detail, container, false)
        _binding = FragmentPromotionDetailBinding.bind(v)
            return v
        }


    // === BottomSheet 설정 ===

    /**
     * BottomSheet 설정
     */
    private fun setupBottomSheet() = tryExecute() {
        // Runs before any listener or collector exists, so handlers that later read
        // promotionItem.value come after this hand-off.
        getPromotionItemViewModel().applyPromotionData(promotionItem)
        // 어댑터 설정
        listAdapter = ListAdapterPromotionDetail(requireContext())
        binding.recyclerViewDetailList.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewDetailList.adapter = listAdapter

        // 배경 이미지 높이 설정 (68%)
        val backgroundHeight = (u_2.u * 0.68).toInt()
        val frameLayoutBackground = binding.frameLayoutBackground
        // Nested so a failure here is logged and the sheet setup below still runs.
        tryExecute {
            val layoutParams = frameLayoutBackground.layoutParams
            layoutParams.height = backgroundHeight
            frameLayoutBackground.layoutParams = layoutParams
        }

        // BottomSheet 설정
        val margin = convertDpToPixel(15f)

        // For example, with u_2.v at 2200, an image height of 1360, 15dp at density 3.0 (45 px)
        // and a nav bar of 120, this gives 2200 - 1360 + 45 - 120 = 765.
        val result = (u_2.v - backgroundHeight + margin.toInt() - getNavBarHeight()).toInt()

        // Minimum height and peek height share one value, so the collapsed sheet shows exactly
        // this much.
        binding.bottomSheetMain.minimumHeight = result
        BottomSheetBehavior.from(binding.bottomSheetMain).peekHeight = result


        // 바텀시트로 변환
        val sheetBehavior = BottomSheetBehavior.from(binding.bottomSheetMain)
        sheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
               // The overlay fades in step with the drag; at slideOffset 0.5 it is half opaque.
               tryExecute{ binding.imageViewOverlay.alpha = slideOffset }
            }

            // The collapsed branch does not hide the title or reset the toolbar colour; it relies
            // on the else branch (dragging or settling) having done that before the sheet reaches
            // STATE_COLLAPSED.
            override fun onStateChanged(bottomSheet: View, i: Int) = tryExecute {
                when (i) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.imageViewOverlay.alpha = 1.0f
                        binding.textViewTopTitle.showView()
                        binding.toolBarWrapper.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), com.torbezo.mars.nsdefaultprojectsettings.R.color.colorF2BG)
                        )
                        binding.imageViewClose.setImageResource(mars.nomad.com.dowhatuser_common.R.drawable.ic_btn_back_bk)
                        refreshStatusBarAppearance()

                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.imageViewOverlay.alpha = 0f
                        binding.imageViewClose.setImageResource(mars.nomad.com.dowhatuser_common.R.drawable.ic_btn_back_true_wh)
                        setStatusBarAppearance(true)
                    }
                    else -> {
                        binding.textViewTopTitle.hideView()
                        binding.toolBarWrapper.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), com.torbezo.mars.nsdefaultprojectsettings.R.color.colorTransparent)
                        )
                    }
                }
            }
        })
    }

    // === 리스너 설정 ===

    /**
     * 리스너 설정
     */
    private fun setupListeners() = tryExecute {
        // 닫기 버튼
        binding.imageViewClose.setSafeOnClickListener {
                dismiss()
        }

        // The root layout's close hook reuses the base dialog's onCloseAction.
        binding.frameLayoutRoot.mCloseAction = onCloseAction

        // Elevation switches on a strict threshold: a scrollY of 8 keeps the toolbar flat, and 9
        // raises it to 4.
        binding.bottomSheetMain.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ -> binding.toolBarWrapper.elevation = if (scrollY > 8) 4f else 0f })

        binding.imageViewHeart.setSafeOnClickListener {
            tryExecute {
                // The second argument is the view model's current item, which is null if nothing
                // has been stored yet.
                DialogPromotionHeart(
                    promotionItem.promotion_seq,
                    getPromotionItemViewModel().promotionItem.value
                ).show(parentFragmentManager, null)
            }
        }

        // 예약하기 버튼
        binding.textViewBooking.setSafeOnClickListener {
            tryExecute {
                // A null URL, which also covers an item that has not loaded, falls to the
                // localized "not ready" toast with its Korean fallback text.
                val url = getPromotionItemViewModel().promotionItem.value?.reservation_url
                if (url != null) {
                    // The first lambda starts an activity with the intent it is given, and the
                    // second shows the given string as a toast.
                    q_2.A(url, { intent -> startActivity(intent) }, { er -> showErrorToast(er) })
                } else {
                    ErrorLogger.showToast(requireContext(), LanguageUtils.getLocalizedText("myhotel_18_promotion_30", "준비중입니다."))
                }
            }
        }
    }

    private fun showErrorToast(er: String){ ErrorLogger.showToast(requireContext(), er) }

    /**
     * Being inline lets the block call suspend functions, as loadData does. Only Exception is
     * caught, and the rest of a failed block is skipped.
     */
    private inline fun tryExecute(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    // dp 값을 픽셀로 변환하고, 실패하면 0을 돌려준다
    private fun convertDpToPixel(dp: Float): Float {
        val context = requireContext()
        return try {
            // The result is dp times density; for example, 56dp at density 3.0 gives 168 px.
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources?.displayMetrics)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            0f
        }
    }

    // === 생명주기 ===

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tryExecute {

            setStatusBarAppearance(true)



            applyNavBarPadding(binding.frameLayoutRoot)

            val margin = convertDpToPixel(56f)

            // The coordinator gets a 56dp top placeholder, while the toolbar gets none.
            setTopMarginPlaceholder(margin.toInt(), binding.coordinatorLayoutRoot)

            setTopMarginPlaceholder(0, binding.toolBar)

            // BottomSheet 설정
            setupBottomSheet()

            // 리스너 설정
            setupListeners()





            // 이벤트 구독
            tryExecute {

                // Each collect suspends for as long as its flow runs, so each one needs its own
                // coroutine; run in sequence, the later ones would never start. launchWhenResumed
                // pauses them while the fragment is not resumed.
                lifecycleScope.launchWhenResumed {
                    collectPromotion()
                }

                lifecycleScope.launchWhenResumed {
                    collectList()
                }

                lifecycleScope.launchWhenResumed {
                    observeSharedEvents()
                }
            }

            // 초기 데이터 로드
            lifecycleScope.launchWhenResumed {loadData()}

        }

    }

    private suspend fun collectPromotion(){

        // The null filter lets each emission render, but the lambda type stays nullable, hence the
        // safe calls.
        getPromotionItemViewModel().promotionItem
            .filter { it != null }
            .collect { promotionItem ->

            val b = binding

            // 배경 이미지
            if (promotionItem?.file_path.isNotBlankText()) {
                UserImageLoader.loadDownloadImageWithoutCompanyHotel(b.imageViewBack, promotionItem?.file_path, "DETAIL_PROFILE")
            }

            // 텍스트 정보
            b.textViewTopTitle.text = promotionItem?.hotel_name

            b.textViewContentsTitle.text = promotionItem?.pr_title

            b.textViewHotelName.text = promotionItem?.hotel_name

            // The heart is selected when either flag equals 1; for example, is_like 0 with is_wish
            // 1 still selects it.
            val like = promotionItem?.is_like == 1


            val wish = promotionItem?.is_wish == 1

            // 하트 버튼
            b.imageViewHeart.isSelected = like || wish
        }

    }

    private suspend fun collectList(){
        getPromotionItemViewModel().detailList.collect {
            // Each emitted list replaces the adapter's current one.
            listAdapter?.submitList(it)
        }
    }

    private suspend fun observeSharedEvents(){

        // Every shared event goes unchanged to processLikeUpdate on this fragment's view model.
        sharedViewModel.subscribeEvent {
            getPromotionItemViewModel().processLikeUpdate(it)
        }


    }

    private suspend fun loadData() {
        tryExecute {
            // 초기 데이터 로드
            getPromotionItemViewModel().loadList(promotionItem.promotion_seq)
                .catch {
                    // catch handles only errors from the loadList flow and turns them into a
                    // localized message; other exceptions reach tryExecute.
                    val msg = LanguageUtils.localizeException(it)
                    showMessage(msg)
                }
                .collect()

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the binding getter cannot reach a destroyed view without
        // failing loudly.
        _binding = null
    }

    /**
     * Every use in the file goes through this accessor rather than the field.
     */
    fun getPromotionItemViewModel() = viewModel
}
