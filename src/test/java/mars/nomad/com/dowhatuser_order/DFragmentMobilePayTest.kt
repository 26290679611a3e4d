package mars.nomad.com.dowhatuser_order

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import java.net.URL
import mars.nomad.com.a12_order_core.datamodel.OrderPayRequest
import mars.nomad.com.dowhatuser_order.p2_payment.DFragmentMobilePay
import mars.nomad.com.dowhatuser_order.p2_payment.presentation.MobilePayViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServerRule
import standin.server.awaitOnMain
import standin.server.guestInRoom
import standin.server.roomService

@RunWith(RobolectricTestRunner::class)
class DFragmentMobilePayTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theApprovalOfThePaymentPageIsSentBackAndThePaymentIsPaid() {
        standIn.guestInRoom()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var paid = 0
        val pay = DFragmentMobilePay(get<MobilePayViewModel>(), OrderPayRequest(payMethod = "CARD", goodsCnt = 1, goodsName = "Club Sandwich", amt = 18000)) { paid = it }
        pay.show(activity.supportFragmentManager, null)
        val payments = standIn.server.store.roomService().payments
        awaitOnMain { payments.isNotEmpty() }

        // The stand-in page hands its result to the bridge the screen gave it, as the page's script does.
        val webView = pay.requireView().findViewById<WebView>(R.id.webView)
        val url = shadowOf(webView).lastLoadedUrl
        assertTrue(url, url.contains("/m/payment?") && url.contains("amt=18000"))
        val result = Regex("exUrl\\(\"([^\"]*)\"\\)").find(URL(url).readText())!!.groupValues[1]
        (shadowOf(webView).getJavascriptInterface("MYAPP") as DFragmentMobilePay.BridgeClass).exUrl(result)

        awaitOnMain { paid != 0 }
        assertEquals("PAID", payments[paid]?.get("state"))
    }
}
