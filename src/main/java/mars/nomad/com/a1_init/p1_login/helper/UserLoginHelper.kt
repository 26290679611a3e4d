/*
 * Signs a user in through an SNS account, registering the account first when it is not yet known.
 * loginSns asks joinViewModel to check the SNS id. If the check emits, login runs. If it fails,
 * joinSns runs: it first lets uploadPictureIfPossible copy and upload the profile picture, then
 * calls tryJoin, and logs in with the same credentials once the join emits. The small collector
 * classes carry those credentials from one step to the next, and every coroutine waits on the
 * activity's lifecycle state before it runs.
 */
package mars.nomad.com.a1_init.p1_login.helper

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.lifecycleScope
import com.torbezo.al4_languagepack.value.LanguageUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import mars.nomad.com.a1_init.p2_join.presentation.DowhatJoinViewModel as JoinViewModel
import mars.nomad.com.a1_init.p1_login.presentation.LoginViewModel
import mars.nomad.com.dowhatuser_common.datamodel.FileUploadResult
import mars.nomad.com.l2_baseview.BaseActivity
import storage.StoragePaths
import logging.ErrorLogger
import text.validation.CouponFormatter.PriceFormatter

class UserLoginHelper(
    private val activity: BaseActivity,
    private val loginViewModel: LoginViewModel,
    private val joinViewModel: JoinViewModel,
    private val onSuccess: (Unit) -> Unit
) {

    /**
     * Runs once the activity is resumed, shows loading around the request and calls onSuccess for
     * each value the login flow emits.
     */
    private fun login(id: String, pw: String, type: String) {
        activity.lifecycleScope.launchWhenResumed {
            // If the package lookup fails, the server is sent "UNSPECIFIED" as the version name.
            val versionName = try { activity.packageManager.getPackageInfo(activity.packageName, 0).versionName } catch (ex: PackageManager.NameNotFoundException) {"UNSPECIFIED"}
            loginViewModel.login(versionName, id, pw, type)
                .onStart { activity.showLoading() }
                .onCompletion { activity.hideLoading() }
                .catch {
                    // Any exception thrown while localizing or showing the error is swallowed, so
                    // a failed login only ends the flow and never crashes the caller.
                    try {
                        ErrorLogger.LogSink.show(activity, LanguageUtils.localizeException(it))
                    } catch (ex: Exception) {
                    }
                }
                .collect(LoginFlowCollector(onSuccess))
        }
    }

    /**
     * The idToken becomes the password, nickName fills both name and nickname, and phone is sent
     * empty.
     */
    fun loginWithSns(loginType: String, userId: String, idToken: String, email: String, nickName: String, profileImg: String, country: String) =
        loginSns(userId, idToken, loginType, email, nickName, profileImg, nickName, "", country)

    // Logs in when the SNS account already exists, otherwise joins with the given profile first
    fun loginSns(loginId: String, password: String, type: String, email: String, name: String, profilePath: String, nickname: String, phone: String, countryCode: String) {
        // launchWhenResumed suspends the block while the activity is below the resumed state.
        activity.lifecycleScope.launchWhenResumed {
            joinViewModel.checkSnsId(loginId, type)
                .catch {
                    // Any error from the id check, whatever its cause, sends the flow into joining
                    // with the given profile.
                    joinSns(loginId, password, type, email, name, profilePath, nickname, phone, countryCode)
                }
                .collect(LoginSnsFlowCollector(loginId, password, type))
        }
    }

    private fun joinSns(id: String, pw: String, type: String, email: String, name: String, profilePath: String, nickname: String, phone: String, countryCode: String) {
        // The join waits for the upload callback; result.filePath is empty whenever no picture was
        // uploaded.
        uploadPictureIfPossible(profilePath) { result: FileUploadResult ->
            activity.lifecycleScope.launchWhenStarted {
                joinViewModel.tryJoin(
                    id,
                    pw,
                    type,
                    email,
                    name,
                    result.filePath,
                    nickname,
                    phone,
                    countryCode
                )
                    .catch {
                        // Join errors show the raw exception message, unlike login, which
                        // localizes it.
                        ErrorLogger.LogSink.show(activity, it.message)
                    }
                    .collect(JoinSnsFlowCollector(id, pw, type))
            }
        }
    }

    // Copies the remote picture into a local JPEG and uploads it; reports an empty result when there is nothing to upload
    private fun uploadPictureIfPossible(filePath: String, onSuccess: (FileUploadResult) -> Unit) {
        // Any exception thrown before the coroutine starts is swallowed, and onSuccess is then
        // never called.
        try {
            // An invalid path skips the download and reports the empty result straight away on the
            // caller's thread.
            if (PriceFormatter.isValidPath(filePath)) {
                // The network read and file write run on the IO dispatcher.
                CoroutineScope(Dispatchers.IO).launch {
                    var inputStream: InputStream? = null
                    var outputStream: OutputStream? = null
                    var file: File? = null
                    try {
                        val url = URL(filePath)
                        val connection = url.openConnection()
                        connection.connect()
                        inputStream = connection.getInputStream()
                        // decodeStream returns null for data it cannot decode; then no file is
                        // written and the empty result is reported.
                        val bitmap = BitmapFactory.decodeStream(inputStream)
                        if (bitmap != null) {
                            val fileDir = File(StoragePaths.imageDir)
                            if (!fileDir.exists()) {
                                // mkdir creates only the last directory, so a missing parent
                                // leaves the write to fail and be swallowed.
                                fileDir.mkdir()
                            }
                            // The name comes from the current time in milliseconds, for example
                            // 1700000000000.jpg.
                            val filename = System.currentTimeMillis().toString() + ".jpg"
                            file = File(fileDir, filename)
                            outputStream = FileOutputStream(file)
                            // JPEG at quality 100 is the highest-quality setting of that format.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        }
                    } catch (ex: Exception) {
                    } finally {
                        // Both streams close here whether or not decoding or compressing
                        // succeeded; closing the file stream completes the write.
                        try {
                            inputStream?.close()
                            outputStream?.close()
                        } catch (ex: Exception) {
                        }
                    }
                    // Copying the var into a val lets the compiler smart-cast it to non-null
                    // below.
                    val localFile = file
                    // file is set only after a bitmap was decoded and the file stream opened.
                    if (localFile != null && localFile.exists()) {
                        // The upload is collected on the Main dispatcher, so onSuccess runs there
                        // in this branch.
                        CoroutineScope(Dispatchers.Main).launch {
                            joinViewModel.useCaseUploadProfilePicture.repository.uploadProfilePicture(localFile.absolutePath, localFile.absolutePath)
                                .catch { onSuccess.invoke(FileUploadResult(0, "")) }
                                .collect(UploadPictureFlowCollector(onSuccess))
                        }
                    } else {
                        // In this branch onSuccess runs on the IO thread, not the main thread.
                        onSuccess.invoke(FileUploadResult(0, ""))
                    }
                }
            } else {
                onSuccess(FileUploadResult(0, ""))
            }
        } catch (ex: Exception) {
        }
    }


    /**
     * Forwards each login emission to the helper's onSuccess.
     */
    private inner class LoginFlowCollector(val onSuccess: (Unit) -> Unit) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            onSuccess.invoke(value)
        }
    }

    /**
     * A failed upload never reaches this collector; the catch above reports the empty result
     * instead.
     */
    private class UploadPictureFlowCollector(
        private val onSuccess: (FileUploadResult) -> Unit
    ) : FlowCollector<FileUploadResult> {
        override suspend fun emit(value: FileUploadResult) {
            onSuccess.invoke(value)
        }
    }

    /**
     * A successful join leads straight into login with the credentials it was built with.
     */
    private inner class JoinSnsFlowCollector(
        private val id: String,
        private val pw: String,
        private val type: String
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            login(id, pw, type)
        }
    }
    /**
     * An id check that emits means the account exists, so it logs in directly.
     */
    private inner class LoginSnsFlowCollector(
        private val loginId: String,
        private val password: String,
        private val type: String
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            login(loginId, password, type)
        }
    }
}
