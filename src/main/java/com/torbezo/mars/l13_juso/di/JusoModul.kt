/*
 * Registers one shared JusoRepository in Koin, built over a JusoDataSource that gets the
 * container's SslFactoryHelper.
 */
package com.torbezo.mars.l13_juso.di

import com.torbezo.mars.http.SslFactoryHelper
import juso.JusoDataSource
import juso.JusoRepository
import org.koin.dsl.module

val jusoModule = module {
    single { JusoRepository(JusoDataSource((get<SslFactoryHelper>()))) }
}
