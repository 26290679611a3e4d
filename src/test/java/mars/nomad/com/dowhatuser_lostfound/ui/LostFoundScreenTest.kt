/*
 * Drives the lost-and-found screens from my page. The stay list shows the hotel with two items,
 * tapping the hotel opens its found items, and the report button opens the register form, where a
 * picked photo and a description are submitted. Afterwards the server holds one upload and a
 * lostFound entry whose memo and file seq match. The local helpers search every nested fragment
 * manager and the laid-out rows of a list, and each step waits for its screen before reading it.
 */
package mars.nomad.com.dowhatuser_lostfound.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import mars.nomad.com.dowhatuser_common.dialog.DialogUserOneButton
import mars.nomad.com.dowhatuser_lostfound.R
import more.startAtMyPage
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServerRule
import standin.server.areaData
import standin.server.uploads

@RunWith(RobolectricTestRunner::class)
class LostFoundScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Recurses into each fragment's child manager and lists a parent before its children, so
     * fragments shown inside other fragments are found too.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    @Test
    fun theGuestSeesItsStayAndItsFoundItemsThenReportsALostRingWithAPhoto() {
        val more = standIn.startAtMyPage()
        tap(more.requireView().findViewById(com.torbezo.mars.dowhat2020.R.id.linearLayoutLostAndFound))
        // lastOrNull picks the most recently added match that has a view, so a screen not yet
        // created, or one whose view is gone, is skipped.
        fun <T : Fragment> shown(type: Class<T>) = more.childFragmentManager.all().lastOrNull { type.isInstance(it) && it.view != null }?.let(type::cast)
        // Only the list's current children are searched, so a row that is not laid out is not
        // found.
        fun RecyclerView.row(id: Int, text: String) = (0 until childCount).map(::getChildAt).firstOrNull { it.findViewById<TextView>(id)?.text?.toString() == text }

        // This is a lambda rather than a value, so each call looks up the current fragment and
        // list again while waitFor polls.
        val stays = { shown(DFragmentLostFoundMain::class.java)?.requireView()?.findViewById<RecyclerView>(R.id.recyclerViewHotelList) }
        waitFor { stays()?.row(R.id.textViewTitle, "Stand-in Hotel") != null }
        val stay = stays()!!.row(R.id.textViewTitle, "Stand-in Hotel")!!
        // Only the digits of the count text are compared, so any words around the number do not
        // matter.
        assertEquals("2", stay.findViewById<TextView>(R.id.textViewCount).text.filter { it.isDigit() }.toString())
        tap(stay)

        val items = { shown(DFragmentLostFoundItem::class.java)?.requireView()?.findViewById<RecyclerView>(R.id.recyclerViewList) }
        waitFor { items()?.row(R.id.textViewDesc, "Phone charger by the bed") != null }
        tap(shown(DFragmentLostFoundItem::class.java)!!.requireView().findViewById(R.id.cardViewReport))

        waitFor { shown(DFragmentLostFoundRegister::class.java) != null }
        val register = shown(DFragmentLostFoundRegister::class.java)!!
        // The picture the guest picked in the gallery (the device's pick comes back as an activity result).
        val photo = File(more.requireContext().cacheDir, "ring.png").also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", it) }
        // The pick's result is handed to the form directly, carrying the photo's file Uri.
        register.onActivityResult(9091, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val grid = register.requireView().findViewById<RecyclerView>(R.id.recyclerViewPicture)
        // Waits until some grid cell has a drawable, that is, until the photo is shown, before the
        // form is filled and submitted.
        waitFor { (0 until grid.childCount).any { grid.getChildAt(it).findViewById<ImageView>(R.id.imageViewImage).drawable != null } }
        register.requireView().findViewById<EditText>(R.id.editTextDetails).setText("Silver ring")
        tap(register.requireView().findViewById(R.id.textViewRegister))

        // The one-button dialog marks the end of the submit, and only then is the server state
        // read.
        waitFor { ShadowDialog.getLatestDialog() is DialogUserOneButton }
        assertEquals(1, standIn.server.store.uploads().size)
        val reported = standIn.server.store.areaData("lostFound") { mutableListOf<Map<String, Any?>>() }.last()
        // The file_seqs value "1" ties the report to the single upload counted above.
        assertEquals("Silver ring" to "1", reported["memo"] to reported["file_seqs"])
    }
}
