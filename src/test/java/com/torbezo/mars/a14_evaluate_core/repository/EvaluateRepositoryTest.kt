package com.torbezo.mars.a14_evaluate_core.repository

import com.google.gson.Gson
import com.torbezo.mars.a14_evaluate_core.entity.LordaRixApiWrapper
import com.torbezo.mars.a14_evaluate_core.entity.LordaRixApiWrapperSub
import database.DatabaseHelper
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.dowhatuser_common.db.DbUserCheckInInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class EvaluateRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Builds the JSON body for registerLordaRix: each (item seq, score) pair becomes one
     * LordaRixApiWrapperSub, in the order given, under fixed outer values.
     */
    private fun answers(vararg scores: Pair<Int, Float>) =
        Gson().toJson(LordaRixApiWrapper(1, "Lovely", 4f, scores.map { LordaRixApiWrapperSub(it.first, it.second) }))

    @Test
    fun theStaysScoresReachTheHotelAndTheStayIsMarkedEvaluated() = runBlocking {
        standIn.guestInRoom()
        val survey = get<EvaluateRepository>()
        assertEquals(listOf("Cleanliness", "Comfort", "Staff"), survey.getLordaRixList().single().evaluateList.map { it.evaluate_name })

        // Seq 9 is none of the three items listed above, so the server refuses the whole answer
        // and the flow fails with that message. A null here would mean it was accepted.
        val refused = runCatching { survey.registerLordaRix(answers(1 to 5f, 9 to 3f)).single() }.exceptionOrNull()?.message
        assertEquals("errEVALUATE", refused)
        survey.registerLordaRix(answers(1 to 5f, 2 to 4f, 3 to 3f)).single()
        // The scores come back in item order: seq 1 is Cleanliness with 5, seq 2 is Comfort with
        // 4, seq 3 is Staff with 3.
        assertEquals(listOf(5f, 4f, 3f), survey.getLordaRixList().single().evaluateList.map { it.score })
        // Registering also sets didEvaluate on the first locally stored check-in record; the !!
        // fails the test if no record was saved.
        assertTrue(DatabaseHelper.findFirst(DbUserCheckInInfo::class.java)!!.didEvaluate)
    }
}
