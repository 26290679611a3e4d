package mars.nomad.com.dowhatuser_common.info

import com.torbezo.al4_languagepack.value.LanguageUtils
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Process-wide holder of site URLs and site checks; the server config comes from Koin, so it is
 * usable only after Koin has started.
 */
object DoWhatUserConstants: KoinComponent {
    var enabled = false

    /** This app's identity, the name that the site checks below compare. */
    const val APP_IDENTIFY = "dowhatUser"

    @get:JvmName("serverConfigValue")
    private val serverConfig: ApiServiceFactory by inject()

    /**
     * Computed once on first access of this object and never recomputed, even if the server info
     * changes later.
     */
    val baseUrl: String = if (isHarborviewOrPinecrest()) {
        "https://booking.example:41012/m/harborview/smartkey"
    } else {
        "${getServerConfig().serverInfo.was}/m/para_resort"
    }

    /**
     * A getter, so unlike baseUrl it re-reads the server info and language on every access.
     */
    val termsUseUrl: String
        get() = if (isHarborview()) {
            "https://www.harborview.example/view/viewLink.do?page=homepage/KOR/rules/service"
        } else {
            "${getServerConfig().serverInfo.was}/m/terms_use?langType=${LanguageUtils.getLanguageDisplayName(null)}"
        }

    fun getServerConfig(): ApiServiceFactory {
        return serverConfig
    }

    @JvmStatic
    fun isHarborview(): Boolean {
        return "dowhatUser" == "harborview"
    }

    @JvmStatic
    fun isHarborviewOrPinecrest(): Boolean {
        return listOf("harborview", "pinecrest").contains("dowhatUser")
    }

    /** The Seolhaewon look (its own door-lock animations and texts); off in this build. */
    @JvmStatic
    fun isCustomTheme(): Boolean = isSeolhaeone()

    @JvmStatic
    fun isSpecialSite(): Boolean = isCustomTheme()

    val useWhiteTheme: Boolean get() = isCustomTheme()

    @JvmStatic
    fun isPinecrest(): Boolean {
        return "dowhatUser" == "pinecrest"
    }

    /** Screens with a white background instead of the grey one; not in this build. */
    @JvmStatic
    fun isWhiteBackground(): Boolean = false

    /** The second app marks its push keys with "2:"; this build is the first app. */
    const val isSecondApp = false

    /** Prices with the 원 text after them instead of the ￦ sign before them; off in this build. */
    @JvmStatic
    fun useWonText(): Boolean = false

    /** Cart prices without the "(each)" unit; off in this build. */
    fun isPriceUnitHidden(): Boolean = false

    /** White status bar behind the full-screen dialogs instead of the background colour; off in this build. */
    @JvmStatic
    fun useWhiteStatusBar(): Boolean = false
    // Tab, grid, distance and status-bar styles of other brands: off in this build.
    fun useCustomTabStyle(): Boolean = false
    fun isFixedSizeLayout(): Boolean = false
    fun isDistanceLayout(): Boolean = false
    fun isDarkStatusBar(): Boolean = false
    fun useMyTripTitle(): Boolean = false
    fun isCustomVersion(): Boolean = false

    /** The join-check card's own selected style for its id text; off in this build. */
    @JvmStatic
    fun isCustomStyle(): Boolean = false

    /** The order-complete dialog's waiting count shown in the highlight colour with its caption; off in this build. */
    @JvmStatic
    fun useHighlightedWaitingTime(): Boolean = false

    /** Order totals from each item's result price as the Chestertons build reckons them. */
    @JvmStatic
    fun usesAlternateOrderPrice(): Boolean = "dowhatUser" == "chestertons"

    // Room service, orders and payment (area roomconc): site checks, and display styles that are off in this build.
    @JvmStatic
    fun isChestertons(): Boolean = "dowhatUser" == "chestertons"

    @JvmStatic
    fun isSeolhaeone(): Boolean = "dowhatUser" == "seolhaewon"

    @JvmStatic
    fun isChestertonsOrSeolhae(): Boolean = isChestertons() || isSeolhaeone()

    val useCustomOrderDisplay = false
    val useSpacedWonPrice = false
    val useCompactWonPrice = false

    @JvmStatic
    fun isDomesticFormat(): Boolean = false

    @JvmStatic
    fun isAlternateTheme(): Boolean = false

    @JvmStatic
    fun isDarkTabStyle(): Boolean = false

    @JvmStatic
    fun isDividerTabStyle(): Boolean = false

    @JvmStatic
    fun isWonUnitStyle(): Boolean = false

    @JvmStatic
    fun hideMemoSeparator(): Boolean = false

    /** Brand looks and coupon rules of other builds (custom brand, top-bar, extended and dark themes, chip, compact and
     *  shadowed coupons, the staff's password before a coupon is used); all off in this build. */
    @JvmStatic fun isCustomBrand(): Boolean = false
    @JvmStatic fun isTopBarTheme(): Boolean = false
    @JvmStatic fun isExtendedCouponTheme(): Boolean = false
    @JvmStatic fun isDarkTheme(): Boolean = false
    @JvmStatic fun isPasswordCheckEnabled(): Boolean = false
    @JvmStatic fun isRoomKeyMode(): Boolean = false
    @JvmStatic fun isCheckoutEnabled(): Boolean = false
    @JvmStatic fun isHomeButtonEnabled(): Boolean = false
    @JvmStatic fun isTopMenuDisabled(): Boolean = false
    /** Other builds give every phone of a stay the master key (the smart key's state check); off in this build. */
    @JvmStatic fun isMasterKeyOnly(): Boolean = false
    val isCompactCoupon = false
    val isChipCoupon = false
    val isShadowCoupon = false

    /** Another build's own hotel texts; off in this one. */
    @JvmStatic
    fun isBrandedHotel(): Boolean = false

    /** Checkout paid in the app (mobile pay) instead of at the front, and the guide's white, full-width, margin-less,
     *  divided, tall-header and icon-swapping looks of other builds (area checkout); all off in this build. */
    @JvmStatic fun isMobilePayCheckout(): Boolean = false
    @JvmStatic fun isWhiteBackgroundTheme(): Boolean = false
    @JvmStatic fun isFullWidthCardType(): Boolean = false
    @JvmStatic fun isNoMarginCardType(): Boolean = false
    @JvmStatic fun isDividerLineType(): Boolean = false
    @JvmStatic fun usesTallHeaderImage(): Boolean = false
    @JvmStatic fun usesCollapsingToolbarIcons(): Boolean = false

    /** One coupon wallet over several hotels (the detail loads its own list); off in this build. */
    @JvmStatic fun isMultiHotelMode(): Boolean = false

    /** Other builds' smart-order looks (custom design and tab counts, light cart, alternate styles, frame toolbar,
     *  localized item texts, demilight tab font) and their skipped payment; all off in this build. */
    @JvmStatic fun isCustomDesign(): Boolean = false
    @JvmStatic fun isCustomDesignWithCount(): Boolean = false
    @JvmStatic fun isPaymentSkipped(): Boolean = false
    /** Other builds' full immediate-order screen in place of the memo dialog (area concierge); off in this build. */
    @JvmStatic fun isImmediateOrderEnabled(): Boolean = false
    // home: theme and flavour switches of the other builds, all off in this one
    @JvmStatic fun isWhiteTheme(): Boolean = false
    @JvmStatic fun isColorStatusTheme(): Boolean = false
    @JvmStatic fun isTextNoticeOnly(): Boolean = false
    @JvmStatic fun isVoucherFlavor(): Boolean = false
    @JvmStatic fun isPeriodFlavor(): Boolean = false
    @JvmStatic fun isShadowFlavor(): Boolean = false
    @JvmStatic fun useDemilightFont(): Boolean = false
    @JvmStatic fun usesAlternateButtonStyle(): Boolean = false
    @JvmStatic fun usesAlternateStyle(): Boolean = false
    @JvmStatic fun usesAlternateTheme(): Boolean = false
    @JvmStatic fun usesFrameToolbar(): Boolean = false
    @JvmStatic fun usesLocalizedText(): Boolean = false
    @JvmStatic fun isThinIconTheme(): Boolean = false
    val isCustomLayout = false
    val isLightTheme = false

    /** Layouts of other builds (category carousel, one-column cards, fixed item pictures, simple item rows, demilight tab font); off in this one. */
    fun isCarouselMode(): Boolean = false
    fun useSingleColumnLayout(): Boolean = false
    fun isFixedImageSize(): Boolean = false
    fun isSimpleItemLayout(): Boolean = false

    /** One coupon wallet over several hotels (the detail loads its own list); off in this build. */
    // The flags under the names the lost-and-found and More screens use (area more).
    fun usesWhiteBackground(): Boolean = isWhiteBackground()
    fun useWhiteBackground(): Boolean = isWhiteBackground()
    fun getServiceTermUrl(): String = termsUseUrl

    /** Other builds' looks and limits; off in this one (area more). */
    fun usesBeigeTheme(): Boolean = false
    fun isPurpleBrand(): Boolean = false
    fun isGoldBrand(): Boolean = false
    fun isCallFrontDisabled(): Boolean = false
    fun isLimitedBuild(): Boolean = false
    fun isLoginIdDisplayed(): Boolean = false

    /** Partner apps, custom hotels and the Waffle door lock of other builds (the root's start, checkout and door-lock paths); all off in this build. */
    @JvmStatic fun isPartnerGroupApp(): Boolean = false
    @JvmStatic fun isPartnerApp(): Boolean = false
    @JvmStatic fun isCustomHotel(): Boolean = false
    @JvmStatic fun isWaffleDoorlock(): Boolean = false

    /** Detail dialogs of other builds (toolbar over a collapsing picture, picture slider, the new purchase design); off in this one. */
    fun useToolbarLayout(): Boolean = false
    fun useImageSlider(): Boolean = false
    fun useEarlyLightStatusBar(): Boolean = false
    fun isNewDesign(): Boolean = false

    /** The room-service cart of other builds (an order without the memo question, a summary with badge and discount row); off in this one. */
    val isDirectOrderEnabled = false
    fun isCartSummaryEnabled(): Boolean = false
}
