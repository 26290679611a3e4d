/*
 * Application entry point. On process start it initializes LitePal with the application, then
 * starts a single Koin container that holds appModule and every feature module listed. Every get()
 * and viewModel lookup in the app resolves against this one container. Definitions are created
 * only when first requested, so a missing binding shows up then and not at start.
 */
package com.torbezo.mars.dowhat2020

import android.app.Application
import ci.CheckOutService
import com.torbezo.al4_languagepack.di.languageCoreModule
import com.torbezo.dowhatuser_preview_core.di.previewCoreModule
import com.torbezo.dowhatuser_preview.di.previewModule
import com.torbezo.dowhatuser_promotion_core.di.promotionCoreModule
import com.torbezo.dowhatuser_promotion.di.promotionModule
import com.torbezo.dowhatuser_smartkey.di.smartKeyModule
import com.torbezo.mars.dowhatuser_iot.di.iotModule
import com.torbezo.mars.a14_evaluate_core.di.evaluateCoreModule
import com.torbezo.mars.dowhatuser_evaluate.di.evaluateModule
import com.torbezo.mars.dowhatuser_coupon_core.di.couponCoreModule
import com.torbezo.mars.dowhatuser_coupon.di.couponModule
import com.torbezo.mars.dowhatuser_facility_resvervation_core.di.facilityReservationCoreModule
import com.torbezo.mars.dowhatuser_facility_resvervation.di.facilityReservationModule
import com.torbezo.mars.dowhatuser_stamp.di.stampModule
import mars.nomad.com.dowhatuser_lostfound.di.lostFoundModule
import mars.nomad.com.l3_imageloader_m.di.imageLoaderModule
import com.torbezo.mars.http.SslFactoryHelper
import com.torbezo.mars.a13_checkout_core.di.checkoutCoreModule
import com.torbezo.dowhatuser_checkout.di.checkoutModule
import com.torbezo.mars.dowhatuser_renvinex.di.renviNexModule
import com.torbezo.mars.dowhatuser_renvinex_core.di.renviNexCoreModule
import com.torbezo.mars.l13_juso.di.jusoModule
import com.torbezo.mars.l14_calendar.di.calendarModule
import com.torbezo.mars.messengerv2_version.di.versionModule
import dowhat.io.default_checkin.checkinDefModule
import mars.nomad.com.messengerv2_common.di.messengerV2CommonModule
import dowhat.io.default_checkin_core.checkinDefCoreModule
import dowhat.io.seolhaewon_checkin_core.di.checkinCoreModule
import mars.nomad.com.a11_iot_core.di.iotCoreModule
import mars.nomad.com.a2_home_core.di.homeCoreModule
import mars.nomad.com.a3_manual_core.di.manualCoreModule
import mars.nomad.com.dowhatuser_manual.di.manualModule
import mars.nomad.com.a12_order_core.di.orderCoreModule
import mars.nomad.com.dowhatuser_order.di.orderModule
import mars.nomad.com.a4_concierge_core.di.conciergeCoreModule
import mars.nomad.com.a6_tour_core.di.tourCoreModule
import mars.nomad.com.a7_restaurant_core.di.restaurantCoreModule
import mars.nomad.com.dowhatuser_restaurant.di.restaurantModule
import mars.nomad.com.dowhatuser_tour.di.tourModule
import mars.nomad.com.a8_vehicle_core.di.vehicleCoreModule
import mars.nomad.com.dowhatuser_vehicle.di.vehicleModule
import mars.nomad.com.a1_init_core.di.initCoreModule
import mars.nomad.com.a1_init.di.initModule
import mars.nomad.com.global.PushNotifier
import mars.nomad.com.global.di.globalModule
import mars.nomad.com.dowhatuser_common.di.commonModule
import mars.nomad.com.dowhatuser_checkin.di.checkInModule
import mars.nomad.com.l4_dialog.di.dialogModule
import mars.nomad.com.a5_roomservice_core.di.roomserviceCoreModule
import com.torbezo.dowhatuser_roomservice.di.roomServiceModule
import mars.nomad.com.dowhatuser_alarm.di.alarmModule
import mars.nomad.com.dowhatuser_alarm_core.di.alarmCoreModule
import mars.nomad.com.dowhatuser_mytrip.di.myTripModule
import mars.nomad.com.dowhatuser_more.di.moreModule
import mars.nomad.com.dowhatuser_withdraw.di.withdrawModule
import mars.nomad.com.dowhatuser_find_account.di.findAccountModule
import com.torbezo.mars.dowhatuser_parking.di.parkingModule
import com.torbezo.mars.dowhatuser_concierge.di.conciergeModule
import com.torbezo.mars.dowhat2020.presentation.RootViewModel
import com.torbezo.dowhatuser_home_root.di.homeModule
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.litepal.LitePal

/**
 * 앱 시작: LitePal과 Koin을 준비한다.
 */
class DoWhatApplication : Application() {

    /** What the app's modules inject and no module of the code binds. */
    private val appModule = module {
        // SslFactoryHelper's constructor argument comes from the container, so one of the listed
        // modules must provide it.
        single { SslFactoryHelper(get()) }
        // single: one CheckOutService is made for the container's lifetime and shared by
        // everything that injects it.
        single { CheckOutService() }
        // PushNotifier receives the application context through androidContext() and
        // ActivityRoot's class.
        single { PushNotifier(androidContext(), ActivityRoot::class.java) }
        // viewModel: a new RootViewModel for each owner that asks, with its eight arguments
        // resolved by type.
        viewModel { RootViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    }

    override fun onCreate() {
        super.onCreate()
        // LitePal is initialized before Koin starts, so anything Koin creates later finds it
        // ready.
        LitePal.initialize(this)

        // A process starts Koin once; a second Application in the same process (Robolectric makes
        // one per test) replaces the first one's container.
        stopKoin()
        // startKoin throws if a container is already running, which is why stopKoin comes first. A
        // type bound in two of the listed modules is either overridden by the later module or
        // rejected, depending on Koin's override setting.
        startKoin {
            // Registers the application, so that definitions such as PushNotifier's can call
            // androidContext().
            androidContext(this@DoWhatApplication)
            // Every Koin module of the code that is in the build.
            modules(
                appModule,
                commonModule,
                smartKeyModule,
                iotModule,
                globalModule,
                dialogModule,
                initCoreModule,
                initModule,
                languageCoreModule,
                checkinDefCoreModule,
                checkinDefModule,
                calendarModule,
                iotCoreModule,
                roomserviceCoreModule,
                roomServiceModule,
                orderCoreModule,
                orderModule,
                previewCoreModule,
                previewModule,
                promotionCoreModule,
                promotionModule,
                vehicleCoreModule,
                tourCoreModule,
                restaurantCoreModule,
                restaurantModule,
                tourModule,
                conciergeCoreModule,
                couponCoreModule,
                couponModule,
                stampModule,
                evaluateCoreModule,
                evaluateModule,
                checkoutCoreModule,
                checkoutModule,
                renviNexCoreModule,
                renviNexModule,
                checkinCoreModule,
                alarmCoreModule,
                alarmModule,
                myTripModule,
                moreModule,
                homeCoreModule,
                manualCoreModule,
                manualModule,
                facilityReservationCoreModule,
                facilityReservationModule,
                withdrawModule,
                findAccountModule,
                vehicleModule,
                parkingModule,
                versionModule,
                jusoModule,
                messengerV2CommonModule,
                conciergeModule,
                imageLoaderModule,
                lostFoundModule,
                homeModule,
                checkInModule,
            )
        }
    }
}
