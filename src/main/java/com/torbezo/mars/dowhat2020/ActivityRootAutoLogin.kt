/*
 * Runs auto login for ActivityRoot with the stored AutoLoginInfo and the app version name,
 * collecting the login view model's flow. Each emitted value moves the splash state to
 * LoginSuccess. On failure, a KAKAOTALK account whose error carries the "02-2" marker is handed to
 * the Kakao auto-login path. Any other failure deletes the saved AutoLoginInfo and shows a dialog
 * whose confirm action calls finishAffinity.
 */
package com.torbezo.mars.dowhat2020

import android.content.pm.PackageManager
import database.DatabaseHelper
import kotlinx.coroutines.flow.catch
import logging.ErrorLogger
import mars.nomad.com.a1_init.p0_splash.presentation.SplashViewModel
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo

suspend fun ActivityRoot.runAutoLogin(autoInfo: AutoLoginInfo?) {
    val loginViewModel = this.loginViewModel
    // If the package lookup throws NameNotFoundException, "UNSPECIFIED" is passed as the version
    // so the login call still runs.
    val versionName: String = try {
        packageManager.getPackageInfo(packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        "UNSPECIFIED"
    }
    loginViewModel.tryAutoLogin(autoInfo, versionName)
        .catch {
            ErrorLogger.i("[20230615] LOGIN FAILED : $autoInfo , err : ${it.message}")
            // A null message fails this check, so the error goes to the generic failure branch.
            if (it.message?.contains("02-2") == true) {
                // 카카오톡 가입 계정은 카카오 로그인 처리로 넘김
                if (autoInfo?.joinType == "KAKAOTALK") {
                    // The success callback sets the same LoginSuccess state as a normal emission;
                    // the failure callback removes the saved login info before showing the error.
                    activityResultHandler.autoLoginAsKakao(
                        this@runAutoLogin,
                        {
                            try {
                                splashViewModel.stateLiveData.setValue(
                                    SplashViewModel.SplashState.LoginSuccess(isFromLoginScreen = false)
                                )
                            } catch (e: Exception) {
                                // 실패 시 무시
                            }
                        },
                        { errMsg ->
                            DatabaseHelper.delete(AutoLoginInfo::class.java)
                            showConfirmDialog(errMsg) {
                                finishAffinity()
                            }
                        }
                    )
                } else {
                    // The shown message drops the "java.lang.Exception: " prefix, so
                    // "java.lang.Exception: timeout" is shown as "[timeout] 로그인에 실패했습니다.".
                    DatabaseHelper.delete(AutoLoginInfo::class.java)
                    showConfirmDialog(
                        "[${it.message?.replace("java.lang.Exception: ", "")}] 로그인에 실패했습니다."
                    ) {
                        finishAffinity()
                    }
                }
            } else {
                DatabaseHelper.delete(AutoLoginInfo::class.java)
                showConfirmDialog(
                    "[${it.message?.replace("java.lang.Exception: ", "")}] 로그인에 실패했습니다."
                ) {
                    finishAffinity()
                }
            }
        }
        .collect {
            // Any exception from setting the state is swallowed, so it never reaches the flow's
            // catch block.
            try {
                splashViewModel.stateLiveData.setValue(
                    SplashViewModel.SplashState.LoginSuccess(isFromLoginScreen = false)
                )
            } catch (e: Exception) {
                // 실패 시 무시
            }
        }
}
