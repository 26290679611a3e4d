/*
 * Sealed, so a when over it must handle Required, Optional and UpToDate; message and version may
 * be null in both update cases.
 */
package ef

/** What the version check found: an update the server requires or offers, or none. */
sealed class VersionUpdateState {
    data class Required(val message: String?, val version: String?) : VersionUpdateState()
    data class Optional(val message: String?, val version: String?) : VersionUpdateState()
    object UpToDate : VersionUpdateState()
}
