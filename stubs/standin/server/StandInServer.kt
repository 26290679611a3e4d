// Stand-in of the hotel server: a small HTTP server on 127.0.0.1 that answers the app's API calls from data it holds.
package standin.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.net.URLDecoder
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** One uploaded part of a multipart body. */
class Part(val name: String, val fileName: String?, val bytes: ByteArray) {
    val text get() = String(bytes, Charsets.UTF_8)
}

/** What the app sent: path params, query, form fields, multipart parts or a JSON body, and its Bearer token. */
class Request(
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    val form: Map<String, String>,
    val parts: Map<String, Part>,
    val json: JsonObject?,
    val bearer: String?,
    val store: Store,
) {
    /** A value sent under [name], wherever the app put it. */
    operator fun get(name: String): String? = params[name] ?: form[name] ?: parts[name]?.text
        ?: json?.get(name)?.takeUnless { it.isJsonNull }?.asString ?: query[name]

    /** The user of the Bearer token, or a 401 when the token is unknown. */
    fun user(): Store.User = store.userByToken(bearer) ?: throw Status(401)
}

/** A page the app's web view loads, answered as HTML in place of the JSON envelope. */
class Page(val html: String)

/** Ends a request with a bare HTTP status (401 for a bad token, 404 for an unknown path). */
class Status(val code: Int) : RuntimeException("HTTP $code")

/** The app's envelope (result, message, code) plus the fields of the response class the app expects. */
fun ok(vararg fields: Pair<String, Any?>): Map<String, Any?> = mapOf("result" to true, "message" to "", "code" to "") + fields

/** A refusal: result=false and the error code the app turns into a message through its language pack. */
fun fail(code: String, message: String = code): Map<String, Any?> = mapOf("result" to false, "message" to message, "code" to code)

class Router {
    private class Route(val method: String, val parts: List<String>, val handler: (Request) -> Any?)

    private val routes = mutableListOf<Route>()

    /** [path] may hold `{name}` segments, read back through Request.params. */
    fun on(method: String, path: String, handler: (Request) -> Any?) {
        routes += Route(method, path.trim('/').split('/'), handler)
    }

    fun match(method: String, path: String): Pair<(Request) -> Any?, Map<String, String>>? {
        val segments = path.trim('/').split('/')
        for (route in routes) {
            if (route.method != method || route.parts.size != segments.size) continue
            val params = mutableMapOf<String, String>()
            val hit = route.parts.indices.all { i ->
                val p = route.parts[i]
                if (p.startsWith("{")) { params[p.trim('{', '}')] = segments[i]; true } else p == segments[i]
            }
            if (hit) return route.handler to params
        }
        return null
    }
}

class StandInServer(val store: Store = Store()) {
    private val router = Router().also { r -> AREAS.forEach { it(r) } }
    private var socket: ServerSocket? = null
    private var acceptor: Future<*>? = null
    private val workers = Executors.newCachedThreadPool { Thread(it, "stand-in").apply { isDaemon = true } }

    // A plain HTTP/1.1 reader: it takes the header names as sent (the app's content header name
    // is a hidden string that stricter servers refuse) and closes each connection after one answer.
    fun start(port: Int): StandInServer = apply {
        val server = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")).also { socket = it }
        acceptor = workers.submit {
            while (!server.isClosed) {
                val client = try { server.accept() } catch (e: IOException) { break }
                workers.execute { client.use { answer(it) } }
            }
        }
    }

    // Closing the socket wakes a thread blocked in accept, which holds the port until it has left: the port is free
    // for the next server once that thread is out.
    fun stop() {
        socket?.close()
        socket = null
        acceptor?.get()
        workers.shutdown()
    }

    private fun answer(client: Socket) {
        val input = BufferedInputStream(client.getInputStream())
        val (method, target) = line(input).split(' ').let { it[0] to it[1] }
        val headers = generateSequence { line(input).takeIf { it.isNotEmpty() } }
            .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
        val raw = ByteArray(headers["content-length"]?.toInt() ?: 0).also { DataInputStream(input).readFully(it) }
        val uri = URI(target)
        val (status, body) = try {
            val (handler, params) = router.match(method, uri.path) ?: throw Status(404)
            200 to handler(read(method, uri, headers, raw, params))
        } catch (s: Status) {
            s.code to fail("HTTP${s.code}")
        } catch (e: RuntimeException) {
            500 to fail("HTTP500", e.toString())
        }
        // A handler answers JSON, a page, or an image as its PNG bytes.
        val (type, bytes) = when (body) {
            is ByteArray -> "image/png" to body
            is Page -> "text/html; charset=utf-8" to body.html.toByteArray()
            else -> "application/json; charset=utf-8" to GSON.toJson(body).toByteArray()
        }
        client.getOutputStream().apply {
            write(("HTTP/1.1 $status ${if (status == 200) "OK" else "Error"}\r\nContent-Type: $type\r\n" +
                "Content-Length: ${bytes.size}\r\nConnection: close\r\n\r\n").toByteArray())
            write(bytes)
            flush()
        }
    }

    private fun line(input: InputStream): String {
        val out = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0 || b == '\n'.code) break
            if (b != '\r'.code) out.write(b)
        }
        return out.toString("UTF-8")
    }

    private fun read(method: String, uri: URI, headers: Map<String, String>, raw: ByteArray, params: Map<String, String>): Request {
        val type = headers["content-type"].orEmpty()
        val auth = headers["authorization"].orEmpty()
        return Request(
            method, uri.path, params,
            decodeForm(uri.rawQuery.orEmpty()),
            if (type.startsWith("application/x-www-form-urlencoded")) decodeForm(String(raw)) else emptyMap(),
            if (type.startsWith("multipart/")) multipart(raw, type.substringAfter("boundary=")) else emptyMap(),
            if (type.contains("json") && raw.isNotEmpty()) JsonParser.parseString(String(raw)).asJsonObject else null,
            auth.substringAfter(' ').takeIf { auth.startsWith("Bearer ", ignoreCase = true) && it.isNotBlank() },
            store,
        )
    }

    companion object {
        /** Every area's routes; a new area adds its `<area>Routes` function here. */
        val AREAS: List<(Router) -> Unit> = listOf(
            ::userRoutes,
            ::languageRoutes,
            ::smartKeyRoutes,
            ::roomServiceRoutes,
            ::promotionRoutes,
            ::vehicleRoutes,
            ::tourRoutes,
            ::restaurantRoutes,
            ::conciergeRoutes,
            ::couponRoutes,
            ::stampRoutes,
            ::evaluateRoutes,
            ::checkInRoutes,
            ::alarmRoutes,
            ::myTripRoutes,
            ::lostFoundRoutes,
            ::homeRoutes,
            ::facilityRoutes,
            ::parkingRoutes,
            ::messengerRoutes,
            ::uploadRoutes,
            ::moreRoutes,
        )

        val GSON: Gson = Gson().newBuilder().serializeNulls().create()

        fun decodeForm(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

        fun multipart(raw: ByteArray, boundary: String): Map<String, Part> {
            val text = String(raw, Charsets.ISO_8859_1)
            return text.split("--$boundary").mapNotNull { chunk ->
                val head = chunk.substringBefore("\r\n\r\n", "")
                val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
                val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                name to Part(name, file, chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
            }.toMap()
        }
    }
}

/** Runs the stand-in on its own: `StandInServerKt <port>`. */
fun main(args: Array<String>) {
    StandInServer().start(args.firstOrNull()?.toInt() ?: 21080)
}
