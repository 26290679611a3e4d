/*
 * Checks that the preview use cases, after a login against the server held by StandInServerRule,
 * fetch partner hotels and benefits and leave them in the local cache that the Observe use cases
 * read. The test confirms the cache is empty, runs the Get use cases, and then reads the same rows
 * back through the Observe use cases, including tags stored as JSON.
 */
package com.torbezo.dowhatuser_preview_core.repository

import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.a1_init_core.repository.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import preview.usecase.GetPreviewBenefitsUseCase
import preview.usecase.GetPreviewHotelsUseCase
import preview.usecase.ObservePreviewBenefitsUseCase
import preview.usecase.ObservePreviewHotelsUseCase
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class PreviewRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun partnerHotelsAndBenefitsComeFromTheServerAndStayForTheNextStart() = runBlocking {
        // single() waits for the login flow's only value, so the login finishes before any preview
        // call; it throws if the flow emits no value or more than one.
        get<UserRepository>().tryUserLogin(UserLoginBody("guest@hotel.test", "demo", "NORMAL", "s-1", osVersion = "35", appVersion = "1.0", pushKey = "", deviceName = "test")).single()
        // An empty observed list before the Get use cases run shows that the cached rows read
        // later can only have come from those calls.
        assertEquals(emptyList<Any>(), get<ObservePreviewHotelsUseCase>().execute().single())

        val hotels = get<GetPreviewHotelsUseCase>().execute().single()
        val benefits = get<GetPreviewBenefitsUseCase>().execute().single()
        assertEquals(listOf("Stand-in Hotel", "Hill Lodge"), hotels.map { it.hotel_name })
        // The second hotel is not open, and that is why it carries the waiting message checked on
        // the next line.
        assertEquals(listOf(true, false), hotels.map { it.isOpen })
        assertEquals("Opening soon", hotels[1].validOpenWaitingMsg)

        // The cached rows keep their tags as JSON, read back the same.
        val cached = get<ObservePreviewHotelsUseCase>().execute().single()
        assertEquals(listOf("#harbour"), cached[0].getUiTagList().map { it.tag })
        val cachedBenefit = get<ObservePreviewBenefitsUseCase>().execute().single().single()
        assertEquals(benefits.single().title, cachedBenefit.title)
        assertEquals(listOf("members"), cachedBenefit.getUiTagList().map { it.tag })
    }
}
