package mars.nomad.com.dowhatuser_tour

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.FragmentTourDetailBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import logging.ErrorLogger
import map.MapLatLngModel
import mars.nomad.com.a6_tour_core.entity.Tour2020
import mars.nomad.com.dowhatuser_common.adapter.AdapterScrollableImage
import mars.nomad.com.dowhatuser_common.entity.DetailImage
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.dowhatuser_common.map.DFragmentMap
import mars.nomad.com.dowhatuser_tour.presentation.TourSubViewModel
import mars.nomad.com.l2_baseview.BaseFragment
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.net.URLDecoder

/**
 * Detail dialog for one tour. refreshList is called whenever the view is destroyed. The two seq
 * values are passed through to images and the favorite request.
 */
class DFragmentTourDetail(private val item: Tour2020,
                          val mCustomCompanySeq: String? = null,
                          val mCustomHotelSeq: String? = null,
                          val refreshList: (Unit) -> Unit = {}
        ) : BaseDialogFragment(2) {


    private var binding: FragmentTourDetailBinding? = null

    private var imageAdapter: AdapterScrollableImage<DetailImage>? = null

    private val viewModel : TourSubViewModel by viewModel()
    private val sharedViewModel : MapLatLngModel by sharedViewModel()

    // Page indicator dots, in the same order as the images. Each onViewCreated appends to this
    // list.
    private val imageViews = mutableListOf<ImageView>()

    override  fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {

        binding = FragmentTourDetailBinding.inflate(inflater, container, false)

        return binding!!.root
    }


    override  fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {

            if (DoWhatUserConstants.isDarkStatusBar()) {
                setStatusBarAppearance(isLightStatusBar = false)
            } else {
                refreshStatusBarAppearance()
            }

            // Insets are applied with the toolbar so content is laid out around the system bars.
            applyLayoutInsets(binding!!.frameLayoutContainer, binding!!.toolBar)

            bindTour()
            bindListeners()

            try {

                // The view is logged once the fragment starts. A null tour_seq is sent as 0, and
                // flow errors are swallowed.
                lifecycleScope.launchWhenStarted {
                    viewModel.useCaseLogTourItem.invoke(item.tour_seq ?: 0).catch {  }.collect()
                }

            } catch (e: Exception) {
                ErrorLogger.e(e)
            }

        } catch (e: Exception) {
            ErrorLogger.e(e)
        }
    }


    override  fun onDestroyView() {
        // Runs on every view teardown so the caller can reload favorite state changed here, before
        // the binding is released.
        refreshList.invoke(Unit)
        super.onDestroyView()
        // Cleared after super so no later callback keeps the view tree. Callbacks that still use
        // binding!! after this point would throw.
        binding = null
    }

    private fun bindTour() {
        try {
            binding!!.textViewTitle.text = item.tour_name
            binding!!.textViewAddress.text = item.tour_address

            var isSelect = (item.is_mytrip ?: 0) == 1
            binding!!.linearLayoutFavoriteBk.isSelected = isSelect
            binding!!.linearLayoutFavorite.isSelected = isSelect

            loadContent(item)

            sharedViewModel.latitude = item.tour_latitude?.toDouble() ?: 0.0
            sharedViewModel.longitude = item.tour_longitude?.toDouble() ?: 0.0

            // 이미지 세팅
            imageAdapter = AdapterScrollableImage(
                    AdapterScrollableImage.Companion.DetailImageType.DETAIL_IMAGE_TYPE
            )
            // With no file_path_list the adapter is still attached, but with an empty list and no
            // indicators.
            item.file_path_list?.let { filePathList ->
                val imageUrlList = filePathList.splitImageUrls()
                imageAdapter?.submitList(imageUrlList)
                // Debug trace of the parsed image list.
                ErrorLogger.i("2023.03.31 $imageUrlList")

                // Build indicators when there are multiple images
                if (imageUrlList.size >= 2) {
                    buildIndicators(imageUrlList)
                }
            }
            binding!!.viewPagerTour.adapter = imageAdapter
        } catch (e: Exception) {
            ErrorLogger.e(e)
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadContent(tour: Tour2020) {
        try{
            if (tour.target_type == "HTML") {
                var html = tour.tour_intro.orEmpty()
                try {
                    // Intro HTML may arrive URL-encoded. If decoding fails, the raw text is used
                    // as is. Note that decode also turns '+' into spaces in plain HTML.
                    html = URLDecoder.decode(html, "UTF-8")
                } catch (e: Exception) {}

                // An empty base URL and history URL; the content is given inline.
                binding!!.webViewInFrame
                    .loadDataWithBaseURL("", html, "text/html", "UTF-8", "")
            } else {
                val url = tour.validUrl.orEmpty()
                binding!!.webViewInFrame
                    .loadUrl(url)
                ErrorLogger.i("[URL] ${tour.url}")
            }
        } catch (e: Exception) {
            ErrorLogger.e(e)
        }

    }

    private fun buildIndicators(images: ArrayList<DetailImage>) {

        // The first dot starts selected to match page 0 before any onPageSelected call.
        images.forEachIndexed { index, _ ->
            val indicator = ImageView(context).also { iv ->
                iv.setImageResource(
                    if (index == 0) mars.nomad.com.dowhatuser_common.R.drawable.scroll_slect
                    else mars.nomad.com.dowhatuser_common.R.drawable.scroll_slect_not
                )
            }

            // 마진 설정 (2dp를 px로 변환)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Each side is 2dp converted to px, for example 2dp at density 3.0 gives 6px, so
                // dots sit 12px apart. On failure the margin falls back to 0.
                marginStart = try {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, indicator.context?.resources?.displayMetrics)
                } catch (e: Exception) {
                    ErrorLogger.e(e)
                    0f
                }.toInt()
                marginEnd = try {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, indicator.context?.resources?.displayMetrics)
                } catch (e: Exception) {
                    ErrorLogger.e(e)
                    0f
                }.toInt()
            }
            indicator.layoutParams = layoutParams

            // 컨테이너에 추가
            binding!!.linearLayoutDotContainer.addView(indicator)
            imageViews.add(indicator)
        }
    }

    private fun bindListeners() {
        try {
            binding!!.toolBar.setNavigationOnClickListener {
                val activity = requireActivity() as Activity
                if(activity !== null && !activity.isFinishing()) {
                    dismiss()
                }
            }
            binding!!.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->

                val vToolBarHeight = binding!!.toolBar.height

                // The inline title shows only once the app bar has scrolled up by at least the
                // toolbar height, since offset is zero or negative.
                binding!!.textViewTitle.isVisible = (offset <= -vToolBarHeight)

            })


            binding!!.textViewAddress.setSafeOnClickListener {
                try {
                    var clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipboardText = binding!!.textViewAddress.text.toString()

                    val userContent = ClipData.newPlainText(binding!!.textViewTitle.text.toString(), clipboardText)
                    clipboard.setPrimaryClip(userContent)

                    showToast(LanguageUtils.getLocalizedText("common_copy_01",  "클립보드에 복사되었습니다."))
                } catch (e: Exception) {
                    ErrorLogger.e(e)
                }

            }


            binding!!.imageViewMap.setSafeOnClickListener {

                // Zero stands for a missing coordinate, because bindTour stores 0.0 when either
                // value is null. So a real point on the equator or the prime meridian never opens
                // the map either.
                if(sharedViewModel.latitude != 0.0  && sharedViewModel.longitude != 0.0) {
                    DFragmentMap().show(parentFragmentManager, null)
                }
            }


            binding!!.linearLayoutFavorite.setSafeOnClickListener {
                toggleFavorite(item)
            }
            binding!!.linearLayoutFavoriteBk.setSafeOnClickListener {
                toggleFavorite(item)
            }

            binding!!.viewPagerTour.registerOnPageChangeCallback(object :
                androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    try {
                        for (index in imageViews.indices) {
                            imageViews[index].setImageResource(if (index == position) mars.nomad.com.dowhatuser_common.R.drawable.scroll_slect else mars.nomad.com.dowhatuser_common.R.drawable.scroll_slect_not)
                        }
                    } catch (e: Exception) {
                        ErrorLogger.e(e)
                    }
                }
            })

        } catch (e: Exception) {
            ErrorLogger.e(e)
        }

    }

    /** 가공 */


    private fun String.splitImageUrls(): ArrayList<DetailImage> {
        val urlList = ArrayList<DetailImage>()
        // Splits on bare commas with no trimming, so "a,,b" gives an empty-URL entry and spaces
        // after commas stay in the URL. An empty string gives one entry.
        split(",").forEach { fileUrl -> urlList.add(DetailImage(fileUrl, mCustomCompanySeq, mCustomHotelSeq)) }
        return urlList
    }

    /** 즐겨찾기 추가/해제 */
    private fun toggleFavorite(tour: Tour2020){
        // Guests are sent to login rather than toggled. This needs the parent fragment to be a
        // BaseFragment, or the cast throws.
        val isLoginUser = UserSession.isLoginUser(viewModel.myInfo)
        if(isLoginUser) {
            // Launched in this fragment's lifecycleScope and only while created, so the result is
            // dropped if the dialog is already destroyed. Collecting touches binding!!, which is
            // null after onDestroyView.
            lifecycleScope.launchWhenCreated {
                viewModel.selectFavorite(tour, mCustomCompanySeq, mCustomHotelSeq)
                        .catch( catchFlow() )
                        .collect {
                            // Every emission flips the saved state. is_mytrip 1 shows unselected
                            // and becomes 0; any other value, null included, shows selected and
                            // becomes 1. Both the views and the field are updated here, so a
                            // second collect on the same flow would flip them back.
                            val isSaved = tour.is_mytrip != 1

                            binding!!.linearLayoutFavoriteBk.isSelected = isSaved
                            binding!!.linearLayoutFavorite.isSelected = isSaved

                            tour.is_mytrip = if(tour.is_mytrip != 1) 1 else 0
                        }
            }
        }else{
            viewModel.iNavigationLogin.showLogin(requireParentFragment() as BaseFragment){

            }
        }

    }

}
