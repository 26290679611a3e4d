package com.google.android.gms.internal.firebase_auth_api

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import com.torbezo.mars.nsdefaultprojectsettings.util.SimpleDateFormatThreadSafe
import java.text.SimpleDateFormat
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/** The app's merged helpers under this name: Koin view models, a coroutine scope, date texts. */
object h1_2 {

    /** The owner's view model of this class, through Koin. */
    @JvmStatic
    fun <T : ViewModel> h(owner: ViewModelStoreOwner, clazz: KClass<T>, qualifier: Qualifier?, parameters: (() -> Any?)?): T =
        owner.getViewModel(clazz, qualifier, parameters?.let { { it() as DefinitionParameters } })

    @JvmStatic
    fun a(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** A time given as HHmm, as HH:mm. */
    @JvmStatic
    fun m(time: String?): String = DateUtils.time24.format(SimpleDateFormat("HHmm").parse(time!!)!!)

    @JvmStatic
    fun r(date: String?, from: SimpleDateFormatThreadSafe, to: SimpleDateFormatThreadSafe): String =
        DateUtils.convertDateFormat(date, from, to)
}
