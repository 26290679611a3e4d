/*
 * Runs a dialog fragment that holds a two-page ViewPager2 and a bottom bar showing a total price
 * read from the view model. onCreateView binds the layout. onViewCreated then colours the status
 * bar, attaches the pager adapter, wires the header cards and page changes into selectTab, and
 * starts collecting getTotalPrice. selectTab moves the pager and recolours both headers according
 * to the tab style flags in DoWhatUserConstants. Each handled push event starts a fresh
 * total-price collection. All view access goes through the nullable binding, which only exists
 * between onCreateView and onDestroyView.
 */
package mars.nomad.com.dowhatuser_order.p0_history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import binding.FragmentOrderHistoryBinding
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.R as SettingsR
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import kotlinx.coroutines.flow.catch
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_order.R
import mars.nomad.com.dowhatuser_order.p0_history.adapter.OrderHistoryPagerAdapter
import mars.nomad.com.dowhatuser_order.p0_history.presentation.OrderHistoryViewModel
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import text.validation.CouponFormatter

class DFragmentOrderHistory : BaseDialogFragment() {

    /**
     * Resolved lazily through Koin on first access, which here is inside the coroutines launched
     * from onViewCreated.
     */
    private val viewModel: OrderHistoryViewModel by viewModel()

    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! in this class assumes it
     * runs while the view exists.
     */
    private var binding: FragmentOrderHistoryBinding? = null
    private var pagerAdapter: OrderHistoryPagerAdapter? = null

    companion object {
        private const val DEFAULT_TAB = 0

        /**
         * Returns a colour resource id, not a resolved colour. In dark style, text is white and
         * the card uses color0a0c0f; otherwise text and card share the primary colour.
         */
        fun getActiveTabColor(isTextColor: Boolean): Int {
            return if (DoWhatUserConstants.isDarkTabStyle()) {
                if (isTextColor) SettingsR.color.colorWhite else SettingsR.color.color0a0c0f
            } else {
                SettingsR.color.colorPrimaryDoWhat
            }
        }

        /**
         * The divider check comes first, so it wins when both divider and dark styles are on; in
         * divider style, text and card get the same grey.
         */
        fun getInactiveTabColor(isTextColor: Boolean): Int {
            return if (DoWhatUserConstants.isDividerTabStyle()) {
                SettingsR.color.colorC6c8c9
            } else if (DoWhatUserConstants.isDarkTabStyle()) {
                if (isTextColor) SettingsR.color.color95 else SettingsR.color.colorTransparent
            } else {
                SettingsR.color.colorDD
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_order_history, container, false)
        binding = FragmentOrderHistoryBinding.bind(view)

        return view
    }

    /**
     * Called from the card clicks, the page callback and setupViewPager, so it always moves the
     * pager before restyling the headers.
     */
    fun selectTab(tabIndex: Int) {
        binding!!.viewPagerOrderHistory.setCurrentItem(tabIndex)

        // Only indices 0 and 1 toggle the divider views; any other index leaves them as they were.
        if (DoWhatUserConstants.isDividerTabStyle()) {
            when (tabIndex) {
                0 -> {
                    binding!!.viewMenuOrderDivider.visibility = View.VISIBLE
                    binding!!.viewMenuBookingDivider.visibility = View.INVISIBLE
                }

                1 -> {
                    binding!!.viewMenuOrderDivider.visibility = View.INVISIBLE
                    binding!!.viewMenuBookingDivider.visibility = View.VISIBLE
                }
            }
        }

        // Index 0 highlights the first header, and every other index, including values above 1,
        // highlights the second.
        when (tabIndex) {
            0 -> {
                // In divider style the cards keep their colours, so only text colour and the
                // dividers mark the selected tab.
                if (!DoWhatUserConstants.isDividerTabStyle()) {
                    binding!!.cardViewMenuOrder.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            getActiveTabColor(isTextColor = false)
                        )
                    )
                    binding!!.cardViewMenuBooking.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            getInactiveTabColor(isTextColor = false)
                        )
                    )
                }
                binding!!.textViewMenuOrder.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        getActiveTabColor(isTextColor = true)
                    )
                )
                binding!!.textViewMenuBooking.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        getInactiveTabColor(isTextColor = true)
                    )
                )
            }

            else -> {
                if (!DoWhatUserConstants.isDividerTabStyle()) {
                    binding!!.cardViewMenuOrder.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            getInactiveTabColor(isTextColor = false)
                        )
                    )
                    binding!!.cardViewMenuBooking.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            getActiveTabColor(isTextColor = false)
                        )
                    )
                }
                binding!!.textViewMenuOrder.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        getInactiveTabColor(isTextColor = true)
                    )
                )
                binding!!.textViewMenuBooking.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        getActiveTabColor(isTextColor = true)
                    )
                )
            }
        }
    }

    /**
     * The adapter is built on childFragmentManager and the fragment's own lifecycle, so the pages
     * it holds live in this dialog's child fragment manager.
     */
    private fun setupViewPager() {
        try {
            pagerAdapter = OrderHistoryPagerAdapter(childFragmentManager, lifecycle)
            binding!!.viewPagerOrderHistory.adapter = pagerAdapter
            // Colours the headers for the starting tab; the page callback is not registered yet at
            // this point.
            selectTab(DEFAULT_TAB)
        } catch (e: Exception) {
        }
    }

    private fun setupClickListeners() {
        try {
            binding!!.imageButtonClose.setSafeOnClickListener { dismiss() }

            // Hands the base class's close action to the swipe layout, so swiping the dialog away
            // uses the same close path the base class defines.
            binding!!.swipeDismissLayout.mCloseAction = onCloseAction

            // Keeps the header colours in step when the user swipes between pages instead of
            // tapping a card.
            binding!!.viewPagerOrderHistory.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    selectTab(position)
                }
            })

            // Tapping a card calls selectTab, and its setCurrentItem can fire onPageSelected,
            // which calls selectTab again with the same index.
            binding!!.cardViewMenuOrder.setSafeOnClickListener { selectTab(0) }
            binding!!.cardViewMenuBooking.setSafeOnClickListener { selectTab(1) }
        } catch (e: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            refreshStatusBarAppearance()

            // Uses the same style precedence as getInactiveTabColor: divider first, then dark,
            // then the default background.
            setStatusBarColor(
                if (DoWhatUserConstants.isDividerTabStyle()) SettingsR.color.colorWhite
                else if (DoWhatUserConstants.isDarkTabStyle()) SettingsR.color.colorF8
                else SettingsR.color.colorBg
            )

            // Runs before setupClickListeners, so the first selectTab(0) happens before the page
            // callback exists.
            setupViewPager()

            setupClickListeners()

            val viewScope = viewLifecycleOwner.lifecycleScope
            // Subscribes to push events only once the view has started, and every handled push
            // launches another getTotalPrice collection in the view scope.
            viewScope.launchWhenStarted {
                viewModel.pushUtil.subscribeEvent { push ->
                    // Reload the total price when a push is handled
                    push.processOrderByPosition { _, _, _ ->
                        viewScope.launchWhenCreated {
                            viewModel.getTotalPrice()
                                .catch { showToast(LanguageUtils.localized(it)) }
                                .collect { totalPrice ->
                                    val totalPriceInt = totalPrice.toInt()

                                    // Outside dark style the bar is always shown; in dark style it
                                    // shows only for a positive total, so a total of 0 hides it.
                                    binding!!.linearLayoutOrderBottom.setViewGroupVisibility(
                                        !DoWhatUserConstants.isDarkTabStyle() || totalPriceInt > 0
                                    )

                                    // In won-unit style, the localized "text_won" label (falling
                                    // back to "원") is appended after the formatted number;
                                    // otherwise only the number is shown.
                                    binding!!.textViewTotalPrice.text =
                                        if (DoWhatUserConstants.isWonUnitStyle())
                                            "${CouponFormatter.formatPrice(totalPriceInt)} ${LanguageUtils.lan("text_won", "원")}"
                                        else
                                            CouponFormatter.formatPrice(totalPriceInt)
                                }
                        }
                    }
                }
            }

            // Loads the total once when the view is created, independent of any push events.
            viewScope.launchWhenCreated {
                viewModel.getTotalPrice()
                    .catch { showToast(LanguageUtils.localized(it)) }
                    .collect { totalPrice ->
                        val totalPriceInt = totalPrice.toInt()

                        binding!!.linearLayoutOrderBottom.setViewGroupVisibility(
                            !DoWhatUserConstants.isDarkTabStyle() || totalPriceInt > 0
                        )

                        binding!!.textViewTotalPrice.text =
                            if (DoWhatUserConstants.isWonUnitStyle())
                                "${CouponFormatter.formatPrice(totalPriceInt)} ${LanguageUtils.lan("text_won", "원")}"
                            else
                                CouponFormatter.formatPrice(totalPriceInt)
                    }
            }

        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so later code cannot touch views that no longer exist; collectors in
        // viewLifecycleOwner's scope are cancelled when the view is destroyed.
        binding = null
    }
}
