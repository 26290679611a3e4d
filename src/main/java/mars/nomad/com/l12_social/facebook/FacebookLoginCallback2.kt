/*
 * Turns the Facebook login outcome into the caller's callbacks. Errors and cancellation reach
 * errorCallback as text. On success it starts an asynchronous Graph "me" request, whose response
 * goes to FacebookLoginCallback together with the same two callbacks.
 */
package mars.nomad.com.l12_social.facebook

import android.os.Bundle

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult

import mars.nomad.com.l12_social.facebook.datamodel.FacebookSNSLoginDataModel

internal class FacebookLoginCallback2(
    private val requestHolder: FacebookActivityResultHandler,
    private val successCallback: (FacebookSNSLoginDataModel) -> Unit,
    private val errorCallback: (String) -> Unit
) :
    FacebookCallback<LoginResult> {

    /**
     * error.message is nullable; toString() then sends the text "null" instead of throwing.
     */
    override fun onError(error: FacebookException) {
        errorCallback(error.message.toString())

    }

    override fun onCancel() {
        errorCallback("Facebook Login Canceled")
    }

    override fun onSuccess(loginResult: LoginResult) {
        // Request the user's id, name and email with the new access token
        GraphRequest.newMeRequest(
            loginResult.accessToken,
            FacebookLoginCallback(loginResult, successCallback, errorCallback)
        ).also{ requestHolder.graphRequest = it} .let{
            // The request is read back through requestHolder.graphRequest, so it must be stored
            // there before its parameters are set and it is executed.
            Bundle().also { bundle ->
                bundle.putString("fields", "id, name, email")
                requestHolder.graphRequest.parameters = bundle

            }.also {
                requestHolder.graphRequest.executeAsync()
            }
        }
    }
}
