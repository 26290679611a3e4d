/*
 * Registers a single shared DialogController instance in a Koin module.
 */
package mars.nomad.com.l4_dialog.di

import mars.nomad.com.l4_dialog.DialogController
import org.koin.dsl.module

val dialogModule = module {
    single{
            DialogController()
    }
}
