/*
 * Turns several kinds of callback into one class: the `type` given at construction picks the
 * branch each override runs, and `dispatchHandler` is cast to whatever that branch expects, so a
 * wrong pairing fails with a ClassCastException. Token responses in `d` become a `zzwv` credential
 * that is handed to `sa_2.a`, and error strings in `zza(String?)` become statuses sent to the same
 * targets. `invoke` attaches an `fd_2` around the operation and completion, then issues one client
 * call. `extractRegistrationId` maps a finished task to an auth credential or a registration id.
 * `zza()` loads a hermetic override file into a nested map.
 */
package app.callback

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log

import com.google.android.gms.internal.firebase_auth_api.ac_2
import com.google.android.gms.internal.firebase_auth_api.ad_2
import com.google.android.gms.internal.firebase_auth_api.be_2
import com.google.android.gms.internal.firebase_auth_api.eb_2
import com.google.android.gms.internal.firebase_auth_api.fd_2
import com.google.android.gms.internal.firebase_auth_api.gc_2
import com.google.android.gms.internal.firebase_auth_api.hc_2
import com.google.android.gms.internal.firebase_auth_api.hd_2
import com.google.android.gms.internal.firebase_auth_api.ib_2
import com.google.android.gms.internal.firebase_auth_api.mb_2
import com.google.android.gms.internal.firebase_auth_api.nf_2
import com.google.android.gms.internal.firebase_auth_api.pa_2
import com.google.android.gms.internal.firebase_auth_api.qb_2
import com.google.android.gms.internal.firebase_auth_api.sa_2
import com.google.android.gms.internal.firebase_auth_api.vb_2
import com.google.android.gms.internal.firebase_auth_api.za_2
import com.google.android.gms.internal.firebase_auth_api.zzlv
import com.google.android.gms.internal.firebase_auth_api.zzmd
import com.google.android.gms.internal.firebase_auth_api.zzmp
import com.google.android.gms.internal.firebase_auth_api.zzwv
import com.google.android.gms.internal.measurement.g2_2
import com.google.android.gms.internal.measurement.q2_2
import com.google.android.gms.internal.measurement.u2_2
import com.google.android.gms.internal.measurement.zzfm
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.internal.zzae
import com.google.firebase.auth.internal.zzp
import com.google.firebase.auth.internal.zzr
import com.google.firebase.auth.internal.zzx

import app.connection.RemoteInvoker
import app.iid.RegistrationRpc
import app.matching.MatchKey
import app.persistence.EventStore
import app.service.RemoteService
import app.service.ServiceClient
import app.service.TaskResultCallback
import app.tasks.PendingTask
import app.tasks.TaskCompletion
import app.tasks.TaskContinuation
import app.tasks.TaskResults
import app.util.ObjectPair

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.HashMap
import java.util.LinkedHashSet

import app.internal.p_2
import app.internal.u_2

import okhttp3.g0_2

/**
 * Multi-purpose callback; [type] selects the behaviour and [dispatchHandler] holds the target for it.
 */
public open class ResultDispatcher(val type: Int, val dispatchHandler: Any?) : KeyMatcher, RemoteInvoker, hd_2, u2_2, TaskContinuation {

    /**
     * The no-argument form uses type 20 and an empty LinkedHashSet, which is the set that
     * `unregister` removes entries from.
     */
    constructor() : this(20, LinkedHashSet<g0_2>())

    /**
     * Delegates to the handler, so the handler must implement KeyMatcher or this throws.
     */
    override fun matches(key: MatchKey<*>): Boolean = (dispatchHandler as KeyMatcher).matches(key)

    /**
     * Type 5 expects a `pa_2` handler and an `nf_2` result. Every other type expects an ObjectPair
     * holding `gc_2` first and `sa_2` second, and a `be_2` result.
     */
    final override fun d(result: ad_2) {
        when (type){
            5->{
                dispatchHandler as pa_2
                result as nf_2
                // If either token is empty, a status built from "INTERNAL_SUCCESS_SIGN_OUT" goes
                // to the handler's `c`, and no credential is built or passed on.
                if (TextUtils.isEmpty(result.a) || TextUtils.isEmpty(result.b)) {
                    dispatchHandler.c.d(u_2.S0("INTERNAL_SUCCESS_SIGN_OUT"))
                    return
                }

                val idToken = result.a
                val accessToken = result.b
                // The id token is parsed by `p_2.m0`, and that result becomes the third argument
                // of the credential, with "Bearer" as the token type.
                val parsedTokenResponse = p_2.m0(idToken)
                val mResultCredential = zzwv(accessToken, idToken, parsedTokenResponse, "Bearer")
                // Passes this dispatcher as the callback argument, with false and null as the last
                // two arguments.
                sa_2.a(dispatchHandler.d, dispatchHandler.c,
                        this@ResultDispatcher, mResultCredential, false, null)
                return
            }
            else->{
                // Unlike type 5, this branch does not check for empty tokens before building the
                // credential.
                dispatchHandler as ObjectPair
                result as be_2
                val idToken = result.a
                val accessToken = result.b
                val parsedTokenResponse = p_2.m0(idToken)
                val mResultCredential = zzwv(accessToken, idToken, parsedTokenResponse, "Bearer")
                sa_2.a(dispatchHandler.second as sa_2, dispatchHandler.first as gc_2,
                        this@ResultDispatcher, mResultCredential, false, null)
            }
        }

    }

    /**
     * Type 3 sends a TaskResultCallback wrapping the completion to the remote service. Each other
     * type stores an `fd_2` in `operation.o`, then calls a different method on `client.g()` with
     * `operation.b` as the last argument.
     */
    final override fun invoke(p1: com.google.android.gms.common.api.a_2.f_2, p2: Any?) {
        when (type){
            3 ->{
                p1 as ServiceClient
                p2 as TaskCompletion
                (p1.B() as RemoteService).send(TaskResultCallback(p2))
            }
            7->{
                val operation = dispatchHandler as za_2
                val client = p1 as hc_2
                val completion = p2 as TaskCompletion
                // The `fd_2` linking the operation to its completion is stored before the client
                // call, so it is already in place when that call runs.
                operation.o = fd_2(operation, completion)
                // Type 7 wraps `operation.d.zzg()` in `zzmd` as the request argument.
                client.g().J0(zzmd(operation.d.zzg()), operation.b)
            }
            8->{
                val operation = dispatchHandler as eb_2
                val client = p1 as hc_2
                val completion = p2 as TaskCompletion
                operation.o = fd_2(operation, completion)
                // Type 8 wraps both `operation.d.zzg()` and `operation.p` in `zzmp`.
                client.g().S0(zzmp(operation.d.zzg(), operation.p), operation.b)
            }
            9->{
                val operation = dispatchHandler as ib_2
                val client = p1 as hc_2
                val completion = p2 as TaskCompletion
                operation.o = fd_2(operation, completion)
                // Types 9 to 12 pass `operation.p` straight through without wrapping it.
                client.g().L1(operation.p, operation.b)
            }
            10->{
                val operation = dispatchHandler as mb_2
                val client = p1 as hc_2
                val completion = p2 as TaskCompletion
                operation.o = fd_2(operation, completion)
                client.g().B(operation.p, operation.b)
            }
            11->{
                val operation = dispatchHandler as qb_2
                val client = p1 as hc_2
                val completion = p2 as TaskCompletion
                operation.o = fd_2(operation, completion)
                client.g().o1(operation.p, operation.b)
            }
            12->{
                val operation = dispatchHandler as vb_2
                val client = p1 as hc_2
                val completion = p2 as TaskCompletion
                operation.o = fd_2(operation, completion)
                client.g().P(operation.p, operation.b)
            }
            else->{
                // Any type other than 3 and 7 to 12 lands here, and the request is `zzlv` built
                // from `zzg()` and `p`.
                val operation = dispatchHandler as ac_2
                val client = p1 as hc_2
                val completion = p2 as TaskCompletion
                operation.o = fd_2(operation, completion)
                client.g().f2(zzlv(operation.d.zzg(), operation.p), operation.b)
            }
        }

    }

    /**
     * Follows the same routing as `d`: type 5 reports to `pa_2.c`, and any other type reports to
     * the `gc_2` in the pair's first slot.
     */
    final override fun zza(error: String?) {
        when (type){
            5 ->{
                val status = u_2.S0(error)
                (dispatchHandler as pa_2).c.d(status)
            }
            else->{
                val status = u_2.S0(error)
                ((dispatchHandler as ObjectPair).first as gc_2).d(status)
            }
        }
    }

    /**
     * Type 18 turns an auth task into a credential task. Any other type reads a registration
     * Bundle and returns a String or throws IOException.
     */
    @Throws(IOException::class)
    final override fun extractRegistrationId(task: PendingTask): Any? {
        when (type){
            18->{
                dispatchHandler as zzae

                // When `zzae.zza(handler)` is null, the original task is returned unchanged.
                // Otherwise a new completed task is returned.
                return if (zzae.zza(dispatchHandler) != null) {
                    if (task.isSuccessful()) {
                        val result = task.getResult()
                        val user = (result as AuthResult).user
                        // On success, the user, the additional user info and the `zzae.zza` value
                        // are combined into a `zzr`. The casts require those exact implementation
                        // types.
                        val credential =
                                zzr(user as zzx, result.additionalUserInfo as zzp,
                                        zzae.zza(dispatchHandler))
                        TaskResults.forResult(credential)
                    } else {
                        val e = task.getException()
                        // A user-collision exception gets the `zzae.zza` value attached through
                        // `zzb` before the failed task is returned, so that value travels with the
                        // exception.
                        if (e is FirebaseAuthUserCollisionException) {
                            e.zzb(zzae.zza(dispatchHandler))
                        }
                        TaskResults.forException(e)
                    }
                } else task

            }
            else->{
                dispatchHandler as RegistrationRpc
                // A missing or null result is reported as SERVICE_NOT_AVAILABLE rather than as a
                // null return.
                val bundle = task.getResultOrNull() as Bundle?
                        ?: throw IOException("SERVICE_NOT_AVAILABLE")
                // "registration_id" is checked first and "unregistered" second; for example, a
                // Bundle holding only unregistered="x" returns "x".
                var registrationId = bundle.getString("registration_id")
                if (registrationId == null) {
                    registrationId = bundle.getString("unregistered")
                    if (registrationId == null) {
                        val error = bundle.getString("error")
                        // "RST" maps to INSTANCE_ID_RESET, and any other error text becomes the
                        // exception message. A Bundle with none of the three keys is logged with a
                        // stack trace and reported as SERVICE_NOT_AVAILABLE.
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        Log.w("FirebaseInstanceId", "Unexpected response: $bundle", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return registrationId
            }
        }

    }

    /**
     * Begins a transaction on the handler's database and returns null. SQLiteDatabase requires a
     * matching endTransaction on the same thread.
     */
    fun shouldSkipMethod(): Any? {
        val db = dispatchHandler as SQLiteDatabase
        // Reads the static field, which initializes its class.
        EventStore.ENCODING
        db.beginTransaction()
        return null
    }

    /**
     * Removes the given entry from the backing set.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun unregister(listener: g0_2?) {
        (dispatchHandler as MutableSet<Any?>).remove(listener)
    }

    /**
     * Returns a present `zzfm` holding a `g2_2` only on eng or userdebug builds with dev-keys or
     * test-keys and an existing override file. Every other path returns the absent value from
     * `zzc()`.
     */
    final override fun zza(): Any {
        var context = dispatchHandler as Context
        // Reads the static field, which initializes its class.
        q2_2.f

        /*
         * Overrides for Phenotype test runs are only read on eng or userdebug
         * builds signed with dev or test keys.
         */
        return if (Build.TYPE.equals("eng") || Build.TYPE.equals("userdebug")) {
            if (Build.TAGS.contains("dev-keys") || Build.TAGS.contains("test-keys")) {
                // The override directory is looked up under device-protected storage.
                if (!context.isDeviceProtectedStorage) {
                    context = context.createDeviceProtectedStorageContext()
                }
                // Disk reads and writes are allowed while the directory is looked up. The policy
                // saved by the first call is restored in `finally`, even if the lookup throws.
                val oldPolicy = StrictMode.allowThreadDiskReads()
                val maybeFile: zzfm<File> = try {
                    StrictMode.allowThreadDiskWrites()
                    val f: File? = try {
                        File(context.getDir("phenotype_hermetic", Context.MODE_PRIVATE), "overrides.txt")
                    } catch (e: RuntimeException){
                        Log.e("HermeticFileOverrides", "no data dir", e)
                        null
                    }

                    if (f != null && f.exists()) zzfm.zzd(f) else zzfm.zzc()
                } finally {
                    StrictMode.setThreadPolicy(oldPolicy)
                }

                if (maybeFile.zza()) {
                    val file = maybeFile.zzb() as File
                    // An IOException while reading is rethrown unchecked, so it does not become an
                    // absent result.
                    val overrides = try {
                        BufferedReader(InputStreamReader(FileInputStream(file))).use { reader ->
                            val look = HashMap<String, HashMap<String, String>>()
                            // Maps the raw encoded value to its decoded form.
                            var stringInterns: HashMap<String, String> = HashMap()
                            var line: String?
                            while (reader.readLine().also { line = it } != null) {
                                // A limit of 3 lets the value keep its spaces; for example, "a.b
                                // u%20x v w" gives fqn "a.b", user "u x" and value "v w".
                                val parts: Array<String> = line!!.split(" ".toRegex(), limit = 3).toTypedArray()
                                // Lines with fewer than three parts, including empty lines, are
                                // logged and skipped.
                                if (parts.size != 3) {
                                    Log.e("HermeticFileOverrides",
                                            if (line!!.isNotEmpty()) "Invalid: ".plus(line) else String("Invalid: ".toCharArray()))
                                    continue
                                }
                                val fqn = String(parts[0].toCharArray())
                                val user = Uri.decode(String(parts[1].toCharArray()))
                                // The cache is keyed by the raw encoded text, so a repeated value
                                // is decoded once and shares one String.
                                var value: String? = stringInterns[parts[2]]
                                if (value == null) {
                                    val encoded = String(parts[2].toCharArray())
                                    value = Uri.decode(encoded)
                                    // Only decoded values shorter than 1024 characters, or ones
                                    // where decoding returned the same instance, are cached, which
                                    // keeps long values out of the cache.
                                    if (value.length < 1024 || value === encoded) {
                                        stringInterns[encoded] = value
                                    }
                                }
                                // Builds a map from fqn to user to value. A later line for the
                                // same fqn and user overwrites the earlier one.
                                var userValues = look[fqn]
                                if (userValues == null) {
                                    userValues = HashMap()
                                    look[fqn] = userValues
                                }
                                userValues[user] = value!!
                            }
                            Log.i("HermeticFileOverrides", "Parsed ".plus(file.toString()))
                            // The `g2_2` wrapping the map is the result of `use`, and the reader
                            // is closed after the loop.
                            g2_2(look)
                        }
                    } catch (e: IOException) {
                        throw RuntimeException(e)
                    }
                    zzfm.zzd(overrides)
                } else {
                    zzfm.zzc()
                }
            } else {
                zzfm.zzc()
            }
        } else {
            zzfm.zzc()
        }

    }

}
