/*
 * Registers one Koin singleton that wraps the Android Context in a ContextHolder. Resolving it
 * without androidContext() configured fails with MissingAndroidContextException.
 */
package mars.nomad.com.global.di

import android.content.Context
import contextholder.ContextHolder
import org.koin.android.error.MissingAndroidContextException
import org.koin.dsl.module

/**
 * Global Application 전역적으로 사용 하는 Module 모델
 */
val globalModule = module {
    single {
        val context: Context = try {
            get<Context>()
        } catch (e: Exception) {
            throw MissingAndroidContextException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
        }
        // Koin builds this once, on first request, and returns the same holder to every later get.
        ContextHolder(context)
    }
}
