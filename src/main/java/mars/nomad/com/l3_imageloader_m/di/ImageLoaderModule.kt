package mars.nomad.com.l3_imageloader_m.di

import app.mediadir.DirectoryProvider
import app.mediadir.MediaDirectoryLoader
import mars.nomad.com.l3_imageloader_m.presentation.GalleryViewModel
import mars.nomad.com.l3_imageloader_m.presentation.ImageSelectionPresenterNav
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import repository.SettingsRepository

/**
 * Koin resolves each get() by type when first requested, so this module also needs an Android
 * Context binding from the application setup before any of these can be created.
 */
val imageLoaderModule = module {

    /**
     * Registers an instance of [ImageSelectionPresenterNav] as a factory dependency.
     */
    factory { ImageSelectionPresenterNav() }

    /**
     * Registers a singleton [DirectoryProvider] implementation.
     * [MediaDirectoryLoader] is provided with the Android Context, which is injected using [get].
     */
    single<DirectoryProvider> { MediaDirectoryLoader(get()) }

    /**
     * Registers a singleton [SettingsRepository], built on the [DirectoryProvider]
     * injected using [get].
     */
    single { SettingsRepository(get()) }

    /**
     * Registers a [GalleryViewModel] as a ViewModel.
     * Requires [SettingsRepository] as a dependency, injected using [get].
     */
    viewModel { GalleryViewModel(get()) }
}
