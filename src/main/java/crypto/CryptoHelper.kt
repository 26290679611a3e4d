/*
 * Builds lock keys with AES in CBC mode with PKCS5 padding, using the UTF-8 bytes of session as
 * the key and of deviceKey as the IV. init throws unless deviceKey is 16 bytes and session is 16,
 * 24 or 32 bytes.
 */
package crypto

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Door-lock key crypto. */
class CryptoHelper {

    /**
     * The check-in key a RACOS lock takes: the card key AES-encrypted under the 16-character session
     * (key) and device key (IV), as hex.
     */
    fun makeCheckinKey(session: String, deviceKey: String, cardKey: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(session.toByteArray(), "AES"), IvParameterSpec(deviceKey.toByteArray()))
        // Each byte becomes two lowercase hex digits; a 10-byte card key pads to one 16-byte
        // block, giving 32 characters.
        return cipher.doFinal(cardKey.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
