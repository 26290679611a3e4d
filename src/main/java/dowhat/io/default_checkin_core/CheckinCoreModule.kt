/*
 * Declares a Koin module with no definitions; loading it registers nothing.
 */
package dowhat.io.default_checkin_core

import org.koin.dsl.module

val checkinDefCoreModule = module {

}
