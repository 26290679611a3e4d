// Stand-in for LitePal (org.litepal, served by no registry): AES of @Encrypt fields with LitePal's own in-code key.
package org.litepal.util.cipher;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
    /**
     * The key is always this constant in this stub, unlike LitePal, where an app can set its own
     * with LitePal.aesKey.
     */
    private static final String AES_KEY = "LitePalKey";

    /** Same text, same cipher text (fixed IV), so encrypted values can be queried. Null stays null. */
    public static String aesEncrypt(String plainText) {
        if (plainText == null) return null;
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String aesDecrypt(String encryptedText) {
        if (encryptedText == null) return null;
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptedText, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(AES_KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }
}
