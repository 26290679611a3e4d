/*
 * Checks the home screen's data. Notices, congestion entries, main contents and popups are fetched
 * through use cases from the server behind the standIn rule, cached in the local database, then
 * read back from that cache. Each test first calls guestInRoom so that requests come from a
 * checked-in guest. The tests pin the order of each list, how popups from two sources stay apart,
 * that a failed refresh leaves the cache alone, and the minimum view length that gets logged.
 */
package mars.nomad.com.a2_home_core

import com.torbezo.dowhatuser_home_root.presentation.MainContentsViewModel
import homeusecase.GetPopupEventFromDbUseCase
import homeusecase.GetPopupEventFromServerUseCase
import homeusecase.LoadCongestFromDbUseCase
import homeusecase.LoadCongestFromServerUseCase
import homeusecase.LoadNoticeFromDbUseCase
import homeusecase.LoadNoticeFromServerUseCase
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule
import standin.server.areaData
import standin.server.guestInRoom
import usecase.LoadMainContentsFromDbUseCase
import usecase.SendMainContentsLogUseCase
import wg.PreferenceStore
import wg.ResourceProvider

@RunWith(RobolectricTestRunner::class)
class HomeRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theHomeShowsTheHotelsListsInTheirOrderAndKeepsThemForTheNextStart() = runBlocking {
        standIn.guestInRoom()
        // The server list is in display order rather than sequence order. The cache keeps that
        // order as notice_seq 2, 1, 3, so notices[1] is the second title's entry with its image
        // path.
        assertEquals(listOf("Breakfast", "Pool hours", "Fireworks"), get<LoadNoticeFromServerUseCase>().execute().single().map { it.title })
        val notices = get<LoadNoticeFromDbUseCase>().execute().single()
        assertEquals(listOf(2, 1, 3), notices.map { it.notice_seq })
        assertEquals("notice/pool.png", notices[1].file_path_android)

        assertEquals(listOf("Restaurant", "Fitness"), get<LoadCongestFromServerUseCase>().execute().single().map { it.congest_title })
        // Congestion entries follow the same pattern and are cached as congest_seq 2 then 1.
        assertEquals(listOf(2, 1), get<LoadCongestFromDbUseCase>().execute().single().map { it.congest_seq })
        // loadContents fetches the list and fills the view model's contents state; the next use
        // case shows the entries cached as main_contents_seq 1, 2.
        val contents = MainContentsViewModel(get(), get(), get()).apply { loadContents().single() }.contents.value
        assertEquals(listOf("Welcome", "Rooftop bar"), contents.map { it.main_contents_name })
        assertEquals(listOf(1, 2), get<LoadMainContentsFromDbUseCase>().execute().single().map { it.main_contents_seq })
    }

    @Test
    fun theHotelsAndDoWhatsPopupsAreKeptApart() = runBlocking {
        standIn.guestInRoom()
        // The hotel popups are requested with the currently cached popup list as input.
        val hotel = get<GetPopupEventFromServerUseCase>().execute(get<GetPopupEventFromDbUseCase>().execute().single()).single()
        // An image popup (with an event path) shows as such, the other one as text.
        assertEquals(listOf(1 to 0, 2 to 1), hotel.map { it.popup_seq to it.viewType })
        // Given an empty list, ResourceProvider yields only popup 3, which is not among the
        // hotel's popups 1 and 2.
        assertEquals(listOf(3), get<ResourceProvider>().execute(emptyList()).single().map { it.popup_seq })
        assertEquals(listOf(1, 2), get<GetPopupEventFromDbUseCase>().execute().single().map { it.popup_seq })
        // The cache keeps both sources apart: the hotel query returns 1 and 2, and PreferenceStore
        // returns popup 3 flagged with isDowhatPopup 1.
        assertEquals(listOf(3 to 1), get<PreferenceStore>().execute().single().map { it.popup_seq to it.isDowhatPopup })
    }

    @Test
    fun aStayThatEndedGetsNoListsAndTheCacheStays() = runBlocking {
        standIn.guestInRoom()
        // Fills the notice cache while the guest is still checked in.
        get<LoadNoticeFromServerUseCase>().execute().single()
        // Replacing the first room's auth_code with 99999 makes it stop matching the guest's stay.
        standIn.server.store.rooms[0] = standIn.server.store.rooms[0] + ("auth_code" to "99999")
        assertEquals("errNOT_CHECKED_IN", runCatching { get<LoadNoticeFromServerUseCase>().execute().single() }.exceptionOrNull()?.message)
        // The failed refresh did not clear the cache, which still holds all three notices.
        assertEquals(3, get<LoadNoticeFromDbUseCase>().execute().single().size)
    }

    @Test
    fun onlyViewsOfThreeSecondsOrMoreAreLogged() = runBlocking {
        standIn.guestInRoom()
        // The server's list of logged main-content views; only its size and fields are checked.
        val views = standIn.server.store.areaData("mainContentsViews") { mutableListOf<Map<String, String?>>() }
        // A start of 1000 and an end of 3999 give 2999 ms, one short of three seconds, so nothing
        // is logged.
        get<SendMainContentsLogUseCase>()(1, 1000, 3999, 1).single()
        assertEquals(0, views.size)
        get<SendMainContentsLogUseCase>()(1, 1000, 4000, 2).single()
        // With an end of 4000 the view lasts exactly 3000 ms and is logged, with content seq 1 and
        // count 2 stored as strings.
        assertEquals(listOf("1" to "2"), views.map { it["mainContentsSeq"] to it["cnt"] })
    }
}
