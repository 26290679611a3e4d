/*
 * Handles the reply to a report upload. mode picks the report type: 0 treats validReports as
 * InstrumentData from AnrReportSender, and any other value treats them as ErrorReport. Only when
 * the response has no error and its JSON has "success" set to true is each report's file value
 * passed to q_2.t. In any other case the reports are left as they are.
 */
package anr

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import fensatix.FensaTix
import errorreport.ErrorReport
import org.json.JSONException

class ReportCallback(val mode: Int, val validReports: List<*>) : GraphRequest.b_2 {
    override fun b(response: GraphResponse) {
        val result = response.d
        val error = response.c
        when (mode) {
            0 -> {
                // Checking AnrReportSender's class means a failure tracked by the sender also
                // switches off this branch, and the other way round.
                if (FensaTix.isTracked(AnrReportSender::class.java)) {
                    return
                }
                try {
                    if (error == null) {
                        try {
                            // A null result gives null == true, which is false, so nothing
                            // happens; getBoolean throws JSONException when "success" is missing
                            // or not a boolean.
                            if (result?.getBoolean("success") == true) {
                                for (data in validReports) {
                                    // If an element is not InstrumentData, the cast throws
                                    // ClassCastException, which the outer catch passes to
                                    // FensaTix.
                                    val instrumentData = data as InstrumentData
                                    kotlin.reflect.q_2.t(instrumentData.a)
                                }
                            }
                        } catch (e: JSONException) {
                            // a malformed response keeps the reports for a later attempt
                        }
                    }
                } catch (t: Throwable) {
                    FensaTix.track(AnrReportSender::class.java, t)
                }
            }

            else -> {
                // This branch has no FensaTix guard, so a failure other than JSONException
                // reaches the caller.
                if (error == null) {
                    try {
                        if (result?.getBoolean("success") == true) {
                            for (report in validReports) {
                                // Each element must be an ErrorReport; its fileName is handed on
                                // in list order.
                                kotlin.reflect.q_2.t((report as ErrorReport).fileName)
                            }
                        }
                    } catch (e: JSONException) {
                        // a malformed response keeps the reports for a later attempt
                    }
                }
            }
        }
    }
}
