// Stand-in of the hotel server: the hotels' stamp cards and the guests' stamps (stampapi.StampApi, the stamp QR); the staff's stamp reader saves stamps here.
package standin.server

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.imageio.ImageIO

/** Each hotel's stamp card: the stamps that fill it and the coupon it is worth. */
private val STAMP_CARDS = """[
  {"company_seq": 1, "hotel_seq": 1, "is_use": 1, "max_stamp": 10, "intro": "Ten stamps make a welcome drink.", "coupon_seq": 1,
   "reg_date": "2024-01-01 00:00:00", "mod_date": "2024-01-01 00:00:00"}
]"""

private const val PAGE = 10

fun stampRoutes(r: Router) {
    @Suppress("UNCHECKED_CAST")
    val cards = StandInServer.GSON.fromJson(STAMP_CARDS, List::class.java) as List<Map<String, Any?>>
    val logs = mutableListOf<Map<String, Any?>>()
    fun Map<String, Any?>.seq(key: String) = (this[key] as? Number)?.toInt()?.toString()
    fun Request.mine() = user().userId.let { id -> synchronized(logs) { logs.filter { it["user_id"] == id && it.seq("hotel_seq") == this["hotelSeq"] } } }

    // The guest's log, newest first, a page at a time; the count is what the saved and spent stamps leave.
    r.on("POST", "/api/stamp/log") { q ->
        ok("stampLog" to q.mine().reversed().drop((q["page"]!!.toInt() - 1) * PAGE).take(PAGE))
    }
    r.on("POST", "/api/stamp/info") { q ->
        ok("stampCnt" to q.mine().sumOf { (it["stamp_cnt"] as Int) }, "hotelStamp" to cards.firstOrNull { it.seq("hotel_seq") == q["hotelSeq"] })
    }

    // The guest's QR (the stay and the user), which the staff's reader scans to save stamps.
    r.on("GET", "/api/stamp/qr") { q ->
        val stay = q.store.rooms.firstOrNull { it["auth_code"] == q["authCode"] && it.seq("company_seq") == q["companySeq"] } ?: throw Status(404)
        val matrix = QRCodeWriter().encode("STAMP/${stay.seq("hotel_seq")}/${q.user().userId}", BarcodeFormat.QR_CODE, 240, 240)
        val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_BYTE_GRAY)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
    // The staff's reader: the QR's text, the stamps to save (or spend, when negative) and a note.
    r.on("POST", "/api/stamp/save") { q ->
        val qr = q["qr"].orEmpty().split("/")
        val card = cards.firstOrNull { qr.size == 3 && qr[0] == "STAMP" && it.seq("hotel_seq") == qr[1] } ?: return@on fail("errQR")
        val count = q["count"]?.toInt() ?: 1
        synchronized(logs) {
            logs += mapOf("log_seq" to logs.size + 1, "company_seq" to card["company_seq"], "hotel_seq" to card["hotel_seq"], "user_id" to qr[2],
                "reg_date" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()), "use_type" to if (count > 0) "SAVE" else "USE",
                "stamp_cnt" to count, "message" to q["message"].orEmpty())
        }
        ok()
    }
}
