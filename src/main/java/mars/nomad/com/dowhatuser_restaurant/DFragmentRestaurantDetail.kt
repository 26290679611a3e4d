/*
 * Shows one restaurant's detail in a dialog: a header image pager with page dots, a menu list, a
 * coupon card, a favorite toggle and a map, plus dial and copy-address actions in custom versions.
 * onViewCreated runs setup in a fixed order: status bar and insets, then initView builds adapters
 * and views, setEvent wires clicks, the menu and coupon loads start on RestaurantSubViewModel, and
 * initLiveData collects menuFlow and couponFlow into the list and the coupon card. The
 * restaurant's coordinates go to the shared map view model, which DFragmentMap is opened against.
 */
package mars.nomad.com.dowhatuser_restaurant

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import map.MapLatLngModel as SharedViewModel
import com.google.android.material.appbar.AppBarLayout
import com.torbezo.al4_languagepack.value.toLocalizedText
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import mars.nomad.com.a7_restaurant_core.entity.Restaurant2020
import mars.nomad.com.dowhatuser_common.adapter.AdapterScrollableImage
import mars.nomad.com.dowhatuser_common.entity.DetailImage
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.dowhatuser_common.map.DFragmentMap
import mars.nomad.com.dowhatuser_restaurant.adapter.AdapterMenuList
import mars.nomad.com.dowhatuser_restaurant.dialog.DialogMenuDetail
import mars.nomad.com.dowhatuser_restaurant.dialog.DialogRestaurantCouponList
import mars.nomad.com.dowhatuser_restaurant.presentation.RestaurantSubViewModel
import mars.nomad.com.dowhatuser_restaurant.presentation.loadMenuList
import mars.nomad.com.l2_baseview.BaseFragment
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import logging.ErrorLogger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import text.validation.CouponFormatter as TextValidator
import xi.FragmentRestaurantDetailBinding

/**
 * item supplies the seq, name, coordinates, images and favorite flag; updateList runs when the
 * view is destroyed. The three custom values are passed as given to the menu, image, menu-detail
 * and menu-list code, and selectFavorite falls back to the signed-in user's company and hotel seq
 * when they are null.
 */
class DFragmentRestaurantDetail(
    private val item: Restaurant2020,
    private val updateList: (Unit) -> Unit,
    private val mCustomCompanySeq: String? = null, private val mCustomHotelSeq: String? = null, private val mCustomAuthCode: String? = null
) : BaseDialogFragment(2) {
    /**
     * Set in onCreateView and cleared in onDestroyView. Setup code uses binding!!, while coroutine
     * collectors use binding?. because they may still run after the view is gone.
     */
    var binding : FragmentRestaurantDetailBinding? = null
    private var menuAdapter : AdapterMenuList? = null
    private var imageAdapter : AdapterScrollableImage<DetailImage>? = null
    private val sharedViewModel: SharedViewModel by sharedViewModel()
    private val viewModel: RestaurantSubViewModel by viewModel()
    /**
     * Holds the page dots in page order, so onPageSelected can match each dot to its page by
     * index. It stays empty when there are fewer than two images.
     */
    private val indicatorViews = ArrayList<ImageView>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRestaurantDetailBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    @Suppress("DEPRECATION")
    private fun copyAddressToClipboard() {
        // The restaurant name becomes the clip label and the address text becomes the clip
        // content, both read from the views rather than from item.
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val copyText = binding!!.textViewRestaurantAddress.text.toString()
        val copyTitle = binding!!.textViewRestaurantName.text.toString()
        val clip = ClipData.newPlainText(copyTitle, copyText)
        clipboard.setPrimaryClip(clip)
        // Android 13+ shows its own confirmation for clipboard writes
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            showToast("common_copy_01".toLocalizedText("클립보드에 복사되었습니다."))
        }
    }

    private fun callRestaurant() {
        // ACTION_DIAL only opens the dialer with the number filled in. Nothing is started when
        // TextValidator.isNotBlankText rejects the shown number.
        if (TextValidator.isNotBlankText(binding!!.textViewResNumber.text.toString())) {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${binding!!.textViewResNumber.text}"))
            startActivity(intent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come before initLiveData, because the menu collector posts to menuAdapter
        // through ?. and would drop lists while the adapter is null.
        try {
            if (DoWhatUserConstants.isCustomVersion()) setStatusBarAppearance(false)
            else refreshStatusBarAppearance(this@DFragmentRestaurantDetail)
            applyLayoutInsets(binding!!.frameLayoutContainer, binding!!.toolBar)
            initView()
            setEvent()
            loadMenuList(item.restaurant_seq)
            loadCouponList(item.restaurant_seq)
            initLiveData()
            loadData()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    override fun onDestroyView() {
        // The caller's updateList runs before the base teardown, so it is notified on every
        // dismissal, whether by the close button or by the closeAction set on the root.
        updateList(Unit)
        super.onDestroyView()
        binding = null
    }

    private fun loadMenuList(restaurantSeq: Int) {
        // The collect with no body only drives the loading flow, and catch(catchFlow()) keeps a
        // failure from escaping the coroutine. The loaded menus reach the screen through
        // viewModel.menuFlow, collected in initLiveData.
        lifecycleScope.launchWhenCreated {
            viewModel.loadMenuList(restaurantSeq, mCustomCompanySeq, mCustomHotelSeq, mCustomAuthCode).catch(catchFlow()).collect()
        }
    }

    private fun loadCouponList(restaurantSeq: Int) {
        // As with the menu load, the results arrive through viewModel.couponFlow rather than
        // through this collect.
        lifecycleScope.launchWhenStarted {
            viewModel.loadRestaurantCoupon(restaurantSeq).catch(catchFlow()).collect()
        }
    }

    private fun initLiveData() {
        lifecycleScope.launchWhenCreated {
            // menuFlow.value is read again later by the "more" button, so the full list opened
            // there is the same one last submitted here.
            viewModel.menuFlow.collect {
                menuAdapter?.submitList(it)
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.couponFlow.collect {
                // A null or empty coupon list hides the whole download card, which also removes
                // its click target.
                binding?.cardViewDownloadCoupon?.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    private fun loadData() {
        try {
            lifecycleScope.launchWhenStarted {
                binding?.textViewRestaurantName?.text = item.restaurant_name
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    fun initView() {
        try {
            binding!!.recyclerViewMenu.layoutManager = LinearLayoutManager(requireContext())
            // Nested scrolling is turned off here, so the list does not take scroll gestures of
            // its own.
            binding!!.recyclerViewMenu.isNestedScrollingEnabled = false
            // Tapping a menu row opens DialogMenuDetail for that row; its result callback is left
            // empty.
            menuAdapter = AdapterMenuList(imageKeyPrefix = mCustomCompanySeq, imageKeySuffix = mCustomHotelSeq) {
                val dialog = DialogMenuDetail(it, mCustomCompanySeq, mCustomHotelSeq) {  }
                dialog.show(childFragmentManager, null)
            }
            binding!!.recyclerViewMenu.adapter = menuAdapter
            // The favorite is marked only when is_mytrip equals 1. A null or any other value
            // leaves it unselected.
            binding!!.linearLayoutFavorite.isSelected = item.is_mytrip?.equals(1) ?: false
            // A missing or unparsable coordinate becomes 0.0. The location button in setEvent
            // treats 0.0 as no location.
            sharedViewModel.latitude = item.restaurant_latitude?.toDoubleOrNull() ?: 0.0
            sharedViewModel.longitude = item.restaurant_longitude?.toDoubleOrNull() ?: 0.0
            binding!!.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                // Fade the toolbar in while the header collapses
                val range = appBarLayout.totalScrollRange
                // verticalOffset runs from 0 down to -range. With range 300, an offset of -150
                // gives alpha 0.5 and -300 gives 1. A range of 0 gives 0 instead of dividing by
                // zero.
                binding?.toolBar?.alpha = if (range == 0) 0f else -verticalOffset.toFloat() / range
            })
            imageAdapter = AdapterScrollableImage(AdapterScrollableImage.Companion.DetailImageType.DETAIL_IMAGE_TYPE)
            item.thumb_path_list?.let {
                // thumb_path_list is split on commas, so "a.jpg,b.jpg" gives two pages and two
                // dots. A single image gets no dots.
                val list = parseThumbImages(it)
                imageAdapter?.submitList(list)
                if (list.size >= 2) addImageIndicators(list)
            }
            binding!!.viewPagerRestaurant.adapter = imageAdapter
            // The call and clipboard icons are shown only in custom versions, matching the click
            // listeners that setEvent installs only in that case.
            binding!!.imageViewCall.setViewVisibleOrHidden(DoWhatUserConstants.isCustomVersion())
            binding!!.imageViewClipboard.setViewVisibleOrHidden(DoWhatUserConstants.isCustomVersion())
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    // One dot per image below the pager; the first one starts selected
    private fun addImageIndicators(list: ArrayList<DetailImage>) {
        // Dots are appended after any existing ones. This runs once from initView, so there is one
        // dot per image, in page order.
        list.forEachIndexed { index, _ ->
            val imageView = ImageView(context).apply {
                setImageResource(
                    if (index == 0) mars.nomad.com.dowhatuser_common.R.drawable.scroll_slect
                    else mars.nomad.com.dowhatuser_common.R.drawable.scroll_slect_not
                )
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // A 2dp margin on each side, converted per device. At density 3.0 this is 6px;
                    // at 2.625 it is 5.25, truncated to 5.
                    marginStart = dpToPx(context, 2f)
                    marginEnd = dpToPx(context, 2f)
                }
            }
            binding!!.linearLayoutDotContainer.addView(imageView)
            indicatorViews.add(imageView)
        }
    }

    // Returns 0 when the conversion fails
    private fun dpToPx(context: Context?, dp: Float): Int {
        // px.toInt() truncates toward zero, so fractional pixels are dropped rather than rounded.
        val px = try {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context?.resources?.displayMetrics)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            0f
        }
        return px.toInt()
    }

    /**
     * Pieces are not trimmed, so a space after a comma stays part of that image path.
     */
    private fun parseThumbImages(thumb: String): ArrayList<DetailImage> = thumb.split(",").map {
        DetailImage(it, mCustomCompanySeq, mCustomHotelSeq)
    }.toCollection(ArrayList())

    private fun selectFavorite() {
        val restaurant = this.item
        // Guests are sent to login instead of toggling. This path needs the parent fragment to be
        // a BaseFragment, because of the cast below.
        if (UserSession.isLoginUser(viewModel.myInfo)) {
            lifecycleScope.launchWhenCreated {
                // Each custom seq falls back independently to the signed-in user's value. The
                // toggle result is not written back to linearLayoutFavorite here.
                viewModel.selectFavorite(restaurant, mCustomCompanySeq ?: viewModel.myInfo.companySeq, mCustomHotelSeq ?: viewModel.myInfo.hotelSeq).catch(catchFlow()).collect()
            }
        } else {
            viewModel.iNavigationLogin.showLogin(requireParentFragment() as BaseFragment) { }
        }
    }

    private fun setEvent() {
        try {
            binding!!.imageViewClose.setSafeOnClickListener {
                dismiss()
            }
            binding!!.root.mCloseAction = closeAction
            binding!!.textViewResMenuMore.setSafeOnClickListener {
                // The title joins the restaurant name and the localized menu label. The list is a
                // mutable copy of menuFlow's current value, or empty when that value is null.
                DFragmentMenuList("${item.restaurant_name} ${"myhotel_07_restaurant_01_list_02".toLocalizedText("메뉴")}", mCustomCompanySeq, mCustomHotelSeq, viewModel.menuFlow.value.orEmpty().toMutableList()).show(childFragmentManager, null)
            }
            binding!!.linearLayoutFavorite.setSafeOnClickListener {
                selectFavorite()
            }
            binding!!.imageViewLoc.setSafeOnClickListener {
                // Both coordinates must be non-zero, so a restaurant whose latitude or longitude
                // parsed to 0.0 never opens the map.
                if (sharedViewModel.latitude != 0.0 && sharedViewModel.longitude != 0.0)
                    DFragmentMap().show(childFragmentManager, null)
            }
            binding!!.cardViewDownloadCoupon.setSafeOnClickListener {
                // The coupon dialog gets the category seq and this same view model, so it works on
                // the coupon state this screen observes.
                val dialog = DialogRestaurantCouponList(item.restaurant_category_seq, viewModel) {

                }
                dialog.show(childFragmentManager, null)
            }
            binding!!.textViewRestaurantAddress.setSafeOnClickListener {
                try {
                    copyAddressToClipboard()
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
            }
            binding!!.viewPagerRestaurant.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    try {
                        // Each page change repaints every dot, selecting only the one at position.
                        // With no dots, nothing happens.
                        indicatorViews.forEachIndexed { index, imageView ->
                            imageView.setImageResource(
                                if (index == position) mars.nomad.com.dowhatuser_common.R.drawable.scroll_slect
                                else mars.nomad.com.dowhatuser_common.R.drawable.scroll_slect_not
                            )
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logException(e)
                    }
                }
            })
            // Tapping the address copies it in every version. The dial actions and the clipboard
            // icon are wired only for custom versions.
            if (DoWhatUserConstants.isCustomVersion()) {
                binding!!.textViewResNumber.setSafeOnClickListener {
                    callRestaurant()
                }
                binding!!.imageViewCall.setSafeOnClickListener {
                    callRestaurant()
                }
                binding!!.imageViewClipboard.setSafeOnClickListener {
                    copyAddressToClipboard()
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }
}
