package contextholder

import android.content.Context

/** The application's context, as Koin's globalModule hands it on. */
class ContextHolder(val context: Context)
