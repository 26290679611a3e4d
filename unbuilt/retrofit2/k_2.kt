/*
 * Bridges a Retrofit Callback to a suspended coroutine by resuming the stored continuation once
 * with the body or an exception.
 */
package retrofit2

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class k_2(val a: CancellableContinuation<Any>): Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        a.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {

            val body = response.body()
            if (body == null) {

                // The Invocation tag names the API method. If the request has no such tag, the !!
                // throws inside onResponse. For example, declaring class Api with method get gives
                // "Response from Api.get was null…".
                val invocation = call.request().tag(Invocation::class.java)!!
                val method = invocation.method()
                val e = KotlinNullPointerException(
                        "Response from " +
                                method.declaringClass.name +
                                '.' +
                                method.name +
                                " was null but response body type was declared as non-null"
                )
                a.resumeWithException(e)
            } else {
                a.resume(body)
            }
        } else {
            // A non-2xx response resumes the caller with HttpException wrapping the whole
            // response.
            a.resumeWithException(HttpException(response))
        }
    }
}
