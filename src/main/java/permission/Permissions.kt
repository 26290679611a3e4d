/*
 * Runtime permission helper in two steps. requestPermissionsWithCallback checks and asks; then the
 * Activity's onRequestPermissionsResult must pass its arguments to handlePermissionsResult,
 * because onGranted is not stored when a request is sent.
 */
package permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Runs [onGranted] at once when every permission is held; else asks for the missing ones (the answer comes to onRequestPermissionsResult). */
fun Activity.requestPermissionsWithCallback(permissions: List<String>, onGranted: () -> Unit) {
    // With CAMERA granted and LOCATION not, only LOCATION is requested.
    val missing = permissions.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
    if (missing.isEmpty()) onGranted() else ActivityCompat.requestPermissions(this, missing.toTypedArray(), PERMISSION_REQUEST_CODE)
}

/** Runs [onGranted] when every requested permission was granted, else [onDenied]. */
fun handlePermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray, onGranted: () -> Unit, onDenied: () -> Unit) {
    // An empty grantResults counts as denied, and requestCode is never compared.
    if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) onGranted() else onDenied()
}

private const val PERMISSION_REQUEST_CODE = 1
