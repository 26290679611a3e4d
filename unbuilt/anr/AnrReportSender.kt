/*
 * Collects report files from a directory, wraps each one as InstrumentData, keeps those for which
 * b() is true and sorts them with the n1_2(2) comparator. The first five go into a JSON array sent
 * under "anr_reports". A ReportCallback in mode 0 receives the whole sorted list. Returns early
 * when FensaTix has tracked a failure or AttributionErrorLogger is disabled.
 */
package anr

import androidx.camera.camera2.internal.n1_2
import attribution.AttributionErrorLogger
import com.facebook.internal.instrument.InstrumentData
import fensatix.FensaTix
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import reportfilter.ReportFileFilter

class AnrReportSender {

    companion object {
        val sending = AtomicBoolean(false)

        fun sendAnrReports() {
            if (FensaTix.isTracked(AnrReportSender::class.java)) {
                return
            }

            try {
                if (AttributionErrorLogger.isDisabled()) {
                    return
                }

                val reportFiles = kotlin.reflect.q_2.y()
                // A null directory or a failed listing leaves files null, which yields an empty
                // list and an empty JSON array below.
                val files = reportFiles?.listFiles(ReportFileFilter(0))
                val instrumentDataList = ArrayList<InstrumentData>(files?.size ?: 0)
                for (file in files ?: arrayOf()) {
                    instrumentDataList.add(InstrumentData(file, null))
                }

                // The filter runs before the sort, so the comparator sees only reports that passed
                // b().
                val validReports: List<InstrumentData> = instrumentDataList.filter { it.b() }.sortedWith(n1_2(2))

                val reports = JSONArray()
                // Sends at most five: with 8 valid reports, indices 0 through 4 are sent; with 3,
                // all three are sent.
                for (i in 0 until minOf(validReports.size, 5)) {
                    reports.put(validReports[i])
                }
                kotlin.reflect.q_2.G("anr_reports", reports, ReportCallback(0, validReports))
            } catch (e: Throwable) {
                FensaTix.track(AnrReportSender::class.java, e)
            }
        }
    }
}
