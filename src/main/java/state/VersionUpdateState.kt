package state

/** What the version check found: the app is current, or an update is optional or required (with the server's message and version). */
sealed class VersionUpdateState {
    object UpToDate : VersionUpdateState()
    object Loading : VersionUpdateState()
    object Failure : VersionUpdateState()
    data class Optional(val message: String?, val version: String?) : VersionUpdateState()
    data class Required(val message: String?, val version: String?) : VersionUpdateState()
}
