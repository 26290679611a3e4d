/*
 * Signs a user in with Naver and turns the profile reply into a NaverSnsLoginDataModel.
 * onStartOAuthLoginModule opens the login screen with a NaverLoginListener. On success, that
 * listener reads the access token and runs NaverProfileTask. The task makes the HTTP request off
 * the main thread and parses the reply in onPostExecute on the main thread. mOAuthLoginModule is
 * lateinit and must be assigned before login starts.
 */
package app.social.naver

import android.app.Activity
import android.os.AsyncTask
import logging.ErrorLogger.LogSink as AppLogger
import com.nhn.android.naverlogin.OAuthLogin
import mars.nomad.com.l12_social.naver.datamodel.NaverSnsLoginDataModel
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class NaverProfileFetcher {

    /**
     * 네이버 OAuth 로그인 모듈
     */
    lateinit var mOAuthLoginModule: OAuthLogin

    /** Starts the Naver login; the listener fetches the profile once it succeeds. */
    fun onStartOAuthLoginModule(activity: Activity, onSuccess: (NaverSnsLoginDataModel) -> Unit, onError: (String) -> Unit) =
        mOAuthLoginModule.startOauthLoginActivity(activity, NaverLoginListener(this, activity, onSuccess, onError))

    /**
     * 네이버 로그인 성공 후 스레드로 프로필 data listener
     */
    class NaverProfileTask(
        val token: String,
        val onSuccess: (NaverSnsLoginDataModel) -> Unit,
        val onError: (String) -> Unit
    ) : AsyncTask<Unit, Unit, String>() {
        // Set only in the catch of doInBackground. A non-null value makes onPostExecute call
        // onError and skip parsing.
        private var failureMessage: String? = null

        /**
         * On any exception, the message is kept and an empty string is returned, so onPostExecute
         * reports that error once, on the main thread.
         */
        override fun doInBackground(vararg params: Unit): String {
            val header = "Bearer $token" // Bearer 다음에 공백 추가
            return try {
                val apiURL = "https://openapi.naver.com/v1/nid/me"
                val url = URL(apiURL)
                val con = url.openConnection() as HttpURLConnection
                con.requestMethod = "GET"
                con.setRequestProperty("Authorization", header)
                val responseCode = con.responseCode
                // A non-200 reply is still read in full, from the error stream, and passed on as
                // the result. Parsing then fails if that body has no response object, which ends
                // in onError.
                val br: BufferedReader = if (responseCode == 200) { // 정상 호출
                    BufferedReader(InputStreamReader(con.inputStream))
                } else {  // 에러 발생
                    BufferedReader(InputStreamReader(con.errorStream))
                }
                var inputLine: String?
                val response = StringBuffer()
                while (true) {
                    inputLine = br.readLine()
                    if (inputLine == null) break
                    // Blank lines are dropped and the rest are joined with no separator, so the
                    // lines "{", "" and "\"a\":1}" become "{\"a\":1}".
                    if (inputLine == "") continue
                    response.append(inputLine)
                }
                br.close()
                response.toString()
            } catch (e: Exception) {
                // The elvis operator keeps failureMessage non-null even for an exception without a
                // message. The error path in onPostExecute therefore still fires, with empty text.
                failureMessage = e.message ?: ""
                ""
            }
        }

        override fun onPostExecute(result: String) {
            AppLogger.log("[NAVER RAW] $result")

            // Checked before parsing. Otherwise the empty result of a failed request would throw
            // inside JSONObject and report a second, different message.
            failureMessage?.let {
                onError.invoke(it)
                return
            }

            val dataModel = NaverSnsLoginDataModel()

            try {
                // 응답의 response 객체에서 프로필 정보를 꺼낸다
                var jsonObj = JSONObject(result)
                // Profile fields sit inside the response object. A body without it throws here and
                // goes to onError.
                jsonObj = jsonObj.getJSONObject("response")
                // The token and the fixed joinType are set on every parsed reply, whichever
                // profile fields are present.
                dataModel.idToken = token
                dataModel.joinType = 3

                // Each field is copied only if its key is present, so absent keys leave the
                // model's own values. A body with only id and email sets userId and email, and
                // none of the other four.
                if (jsonObj.has("id")) {
                    val userId = jsonObj.getString("id")
                    dataModel.userId = userId
                }
                if (jsonObj.has("gender")) {
                    val gender = jsonObj.getString("gender")
                    dataModel.gender = gender
                }
                if (jsonObj.has("email")) {
                    val email = jsonObj.getString("email")
                    dataModel.email = email
                }
                if (jsonObj.has("nickname")) {
                    val nickname = jsonObj.getString("nickname")
                    dataModel.nickName = nickname
                }
                if (jsonObj.has("name")) {
                    val name = jsonObj.getString("name")
                    dataModel.userName = name
                }
                if (jsonObj.has("profile_image")) {
                    val profilePcture = jsonObj.getString("profile_image")
                    dataModel.profilePicture = profilePcture
                }

                onSuccess.invoke(dataModel)

            } catch (e : Exception) {
                // Any exception in the try block, including one thrown from inside onSuccess,
                // reaches onError with its message, or with empty text if it has none.
                val error = e.message ?: ""
                onError.invoke(error)

            }
        }
    }



}
