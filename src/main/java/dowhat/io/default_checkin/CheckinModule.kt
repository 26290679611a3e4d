/*
 * Registers DefaultCheckin as the single CheckinHandler in Koin.
 */
package dowhat.io.default_checkin

import org.koin.dsl.module
import app.fragment.CheckinHandler

internal val checkinDefModule = module {
  single<CheckinHandler> { DefaultCheckin() }
}
