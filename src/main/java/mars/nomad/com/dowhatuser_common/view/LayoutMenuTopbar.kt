/*
 * A custom top bar that shows a title and toggles a horizontal menu list, which slides in over a
 * darkened overlay. Tapping the title or the menu icon opens the list when the title is not
 * selected, and otherwise calls hideMenu. Tapping the overlay also closes it. Opening and closing
 * each start three 300 ms animations together: the icon, the list offset between hiddenTranslation
 * and shownTranslation, and the overlay alpha between 0 and overlayMaxAlpha. The animating flag
 * blocks new taps until an end listener clears it, and initLayout wires the adapter and keeps the
 * menu set and title in step with the database.
 */
package mars.nomad.com.dowhatuser_common.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import ui.anim.AnimatorListenerBase
import com.torbezo.dowhatuser_promotion.p3_promotion_my_list.fragment.PromotionListUpdater
import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.showView
import ui.binding.MenuTopBarBinding
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.adapter.ListAdapterDowhatMenu
import mars.nomad.com.dowhatuser_common.db.DoWhatMenu
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.l2_baseview.BaseFragment
import mars.nomad.com.l2_baseview.custom_view.CenterLayoutManager
import org.koin.core.KoinComponent
import decoder.StringDecoder
import usecase.LoadMenuSetFromDbUseCase

class LayoutMenuTopbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Created in initLayout and fed each menu list collected from the database.
     */
    private var menuAdapter: ListAdapterDowhatMenu? = null

    /**
     * Click handlers return early while this is true; the end listeners in hideMenu reset it
     * inside lock.
     */
    var animating: Boolean = false

    lateinit var binding: MenuTopBarBinding
    /**
     * Each of these holds the latest animator of its kind; every open or close builds a fresh one
     * and overwrites the field.
     */
    private var openAnimator : ValueAnimator? = null
    private var closeAnimator : ValueAnimator? = null
    private var overlayFadeInAnimator : ValueAnimator? = null
    private var overlayFadeOutAnimator : ValueAnimator? = null

    /**
     * Off-screen offset for the menu list: -200 dp converted to pixels, e.g. -400 at density 2.0.
     * It falls back to 0 if the conversion throws.
     */
    private val hiddenTranslation = try {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -200f, context.resources?.displayMetrics).toInt()
    } catch (e: Exception) {
        ErrorLogger.instance.error(e)
        0
    }
    /**
     * 0 dp is 0 px at any density, so this is the resting position of the list.
     */
    private val shownTranslation = try {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, context.resources?.displayMetrics).toInt()
    } catch (e: Exception) {
        ErrorLogger.instance.error(e)
        0
    }
    private val overlayMaxAlpha = 0.65f
    private val animationDuration = 300L

    /**
     * Empty until the first database emission, so calling updateTitle before then finds no match
     * and clears the title.
     */
    private var menuItems: List<DoWhatMenu> = mutableListOf()

    /**
     * Resolved from Koin on first use, which happens in the coroutine started by initLayout; the
     * NONE mode skips locking for the lazy initialisation.
     */
    private val mUseCaseLoadMenuSetFromDb: LoadMenuSetFromDbUseCase by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<LoadMenuSetFromDbUseCase>() }

    // animation 중복 방어를 위한 동기화 객체
    val lock = Any()

    init {
        try {
            binding = MenuTopBarBinding.inflate(LayoutInflater.from(context), this)
            this.addView(binding.root)
        } catch (e: Exception) {
            ErrorLogger.instance.error(e)
        }

        try {
            setSafeOnClickListener(binding.titleText) {
                // A tap during a running animation is dropped. Otherwise the flag is false here,
                // so the flip sets it to true before anything starts.
                if (animating) return@setSafeOnClickListener
                animating = !animating

                // The title's selected state is the open/closed marker: unselected means the menu
                // is closed and should open.
                if (!binding.titleText.isSelected) {
                    // open
                    val duration = animationDuration
                    try {
                        // When the top menu is disabled, no open animation is started.
                        if (!DoWhatUserConstants.isTopMenuDisabled()) {
                            val imageViewMenu = binding.menuImage
                            try {
                                // Animates a float property of the menu icon, named by the decoded
                                // string, from 0 to 90 over the shared duration; hideMenu runs the
                                // same property from 90 back to 0.
                                ObjectAnimator.ofFloat(
                                    imageViewMenu, StringDecoder.decode("TVXSZYA3ljUDVDmltTBW1w=="), 0f, 90f
                                ).apply {
                                    this.duration = duration
                                }.start()
                            } catch (e: Exception) {
                                ErrorLogger.instance.error(e)
                            }

                            // Made visible before sliding, because hideMenu leaves the list
                            // INVISIBLE after it closes.
                            binding.menuSetRecycler.visibility = View.VISIBLE
                            // Interpolates integer pixel offsets from hiddenTranslation to
                            // shownTranslation, e.g. -400 to 0 at density 2.0. Each value goes to
                            // a PromotionListUpdater built with 2 and this view.
                            openAnimator = ValueAnimator.ofInt(hiddenTranslation, shownTranslation)
                            openAnimator?.duration = duration

                            openAnimator?.addListener(
                                MenuTopbarAnimationEndListener(this)
                            )

                            openAnimator?.addUpdateListener(PromotionListUpdater(2, this))
                            openAnimator?.start()

                            // The overlay becomes solid black and visible, then alpha values from
                            // 0 up to overlayMaxAlpha (0.65) go to the listeners below.
                            binding.backgroundImage.setBackgroundColor(context.resources.getColor(R.color.colorTrueBlack))
                            showView(binding.backgroundImage)

                            overlayFadeInAnimator = ValueAnimator.ofFloat(0f, overlayMaxAlpha)
                            overlayFadeInAnimator?.duration = duration
                            overlayFadeInAnimator?.addListener(MenuTopbarAnimatorListener(this))
                            overlayFadeInAnimator?.addUpdateListener(MenuTopbarAlphaListener(this))

                            overlayFadeInAnimator?.start()
                        }
                    } catch (e: Exception) {
                        ErrorLogger.instance.error(e)
                    }
                } else {
                    hideMenu()
                }
            }

            // Forwards to the title, so the icon shares the same animating guard and the same
            // open/close decision.
            setSafeOnClickListener(binding.menuImage) {
                try {
                    binding.titleText.performClick()
                } catch (e: Exception) {
                    ErrorLogger.instance.error(e)
                }
            }

            // Tapping the darkened overlay only ever closes the menu. It sets the flag itself
            // because hideMenu does not.
            setSafeOnClickListener(binding.backgroundImage) {
                try {
                    if (animating) return@setSafeOnClickListener
                    animating = true
                    hideMenu()
                } catch (e: Exception) {
                    ErrorLogger.instance.error(e)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.instance.error(e)
        }
    }

    /**
     * Reverses the open animations over 300 ms: icon 90 to 0, list offset from shownTranslation
     * back to hiddenTranslation, and overlay alpha from overlayMaxAlpha to 0. When the list run
     * ends, the list turns INVISIBLE and the title is deselected, so the next title tap opens
     * again. When the fade ends, the overlay is made transparent and GONE so it stops receiving
     * taps. Both end listeners reset animating under lock.
     */
    fun hideMenu() {
        val duration = animationDuration
        val imageViewMenu = binding.menuImage
        try {
            ObjectAnimator.ofFloat(imageViewMenu, StringDecoder.decode("TVXSZYA3ljUDVDmltTBW1w=="), 90f, 0f).apply {
                this.duration = duration
            }.start()
        } catch (e: Exception) {
            ErrorLogger.instance.error(e)
        }

        closeAnimator = ValueAnimator.ofInt(shownTranslation, hiddenTranslation)
        closeAnimator?.duration = duration

        closeAnimator?.addListener(object : AnimatorListenerBase() {
            override fun onAnimationEnd(animation: Animator) {
                try {
                    synchronized(lock) { animating = false }
                    binding.menuSetRecycler.visibility = View.INVISIBLE
                    binding.titleText.isSelected = false
                } catch (e: Exception) {
                    ErrorLogger.instance.error(e)
                }
            }
        })

        // Each offset of the close run goes to a CommonViewUpdater built with this view and 0.
        closeAnimator?.addUpdateListener(CommonViewUpdater(this, 0))
        closeAnimator?.start()

        overlayFadeOutAnimator = ValueAnimator.ofFloat(overlayMaxAlpha, 0f)
        overlayFadeOutAnimator?.duration = duration

        overlayFadeOutAnimator?.addListener(object : AnimatorListenerBase() {
            override fun onAnimationEnd(animation: Animator) {
                try {
                    synchronized(lock) { animating = false }
                    binding.backgroundImage.setBackgroundColor(context.resources.getColor(R.color.colorTransparent))
                    binding.backgroundImage.visibility = View.GONE
                } catch (e: Exception) {
                    ErrorLogger.instance.error(e)
                }
            }
        })

        overlayFadeOutAnimator?.addUpdateListener(MenuTopbarAlphaUpdateListener(this))
        overlayFadeOutAnimator?.start()
    }

    fun initLayout(sharedViewModel: UserSharedViewModel, fragment: BaseFragment, type: String) {
        try {
            // Items are laid out horizontally with CenterLayoutManager; reverseLayout is false.
            binding.menuSetRecycler.layoutManager = CenterLayoutManager(
                context, RecyclerView.HORIZONTAL, false
            )

            menuAdapter = ListAdapterDowhatMenu(
                context, sharedViewModel, fragment
            )

            binding.menuSetRecycler.adapter = menuAdapter

            // Collection starts once the fragment is at least CREATED and stops when its lifecycle
            // scope is cancelled on destroy. Each emitted list replaces menuItems, re-resolves the
            // title for type and is submitted to the adapter.
            fragment.lifecycleScope.launchWhenCreated {
                mUseCaseLoadMenuSetFromDb.repository.loadMenuSetFromDb().collect {
                    menuItems = it
                    updateTitle(type)
                    menuAdapter?.submitList(it)
                }
            }

            // Passes true unless the check-in reports a guest; a null checkIn also yields true,
            // since null != true.
            binding.orderHistoryFrame.setViewGroupVisibleOrHidden(sharedViewModel.info.checkIn?.isGuest() != true)
        } catch (e: Exception) {
            ErrorLogger.instance.error(e)
        }
    }

    /**
     * Uses the first menu whose tab equals type. With no match the text is set to null, which a
     * TextView shows as empty.
     */
    fun updateTitle(type: String) {
        val id = menuItems.find { it.tab == type }
        binding.titleText.text = id?.getTitleByLang()
    }

    fun setHomeIconVisibility(isVisible: Boolean) {
        try {
            // INVISIBLE rather than GONE keeps the icon's space, so the bar's layout does not
            // shift.
            binding.homeImage.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        } catch (e: Exception) {
            ErrorLogger.instance.error(e)
        }
    }

    /**
     * The callback takes Unit and is invoked with Unit on each click that setSafeOnClickListener
     * delivers for the close image.
     */
    fun setOnBackClickListener(
        onClickClose: (Unit) -> Unit
    ) {
        try {
            setSafeOnClickListener(binding.closeImage) {
                try {
                    onClickClose(Unit)
                } catch (e: Exception) {
                    ErrorLogger.instance.error(e)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.instance.error(e)
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Exceptions thrown by onClickHome are logged instead of propagating out of the click handler.
     */
    fun setOnHomeClickListener(
        onClickHome: () -> Unit
    ) {
        try {
            setSafeOnClickListener(binding.homeImage) {
                try {
                    onClickHome()
                } catch (e: Exception) {
                    ErrorLogger.instance.error(e)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.instance.error(e)
        }
    }

    /**
     * Registers the order-history frame's click; exceptions from onClick are logged, while
     * registration itself runs outside any try.
     */
    fun setOnOrderClickListener(onClick: () -> Unit) {
        setSafeOnClickListener(binding.orderHistoryFrame) {
            try {
                onClick()
            } catch (e: Exception) {
                ErrorLogger.instance.error(e)
            }
        }
    }
}
