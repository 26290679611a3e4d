/*
 * Byte-level helpers for the lock protocol: unsigned little-endian reads, modular exponentiation
 * modulo 2^31−1 on 4-byte values, a reflected CRC-16, random 4-byte keys, MD5 hex and
 * JSON-array-to-byte conversion. SmartKeyConfig chains modPow, readUint16Le and crc16 to decrypt
 * and check a key payload. It also writes into keyBlocks, which is mutable static state shared by
 * every caller of this class.
 */
package app.doorlock2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

public final class BleUtils {
    public static final UUID serviceUuid = UUID.fromString("2735E1EB-ABCE-4B76-92B3-0E0F11B26C0C");
    public static final UUID characteristicUuid = UUID.fromString("11111111-FBA8-4D5E-AF4A-F63544894D46");
    public static final UUID descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID keyUuid = UUID.fromString("00000000-FA05-4F0F-8275-314087220565");

    /**
     * Four 4-byte blocks overwritten in place by SmartKeyConfig when a config carries "a3", so
     * their content is whatever the most recent such config supplied.
     */
    public static final byte[][] keyBlocks = {{0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}};

    // self^o mod (2^31 - 1), both read and returned as 4 little-endian bytes
    public static byte[] modPow(byte[] self, byte[] o) {
        byte[] result2 = new byte[4];
        long base = readUint32Le(self);
        long exp = readUint32Le(o);
        // Reducing the base first keeps both factors below 2^31, so every product fits in a long
        // before the next modulo.
        long result = base % 2147483647L;
        long oddPow;
        // Bit 0 of the exponent is handled here (result starts as the base if odd, else 1); oddPow
        // then holds base^(2^k) as the loop squares it. Trace 3^5: result=3, oddPow=3; exp=2,
        // oddPow=9, bit clear; exp=1, oddPow=81, bit set, result=243. An exponent of 0 gives 1.
        if ((exp & 1L) == 1L) {
            oddPow = result;
        } else {
            oddPow = result;
            result = 1L;
        }
        while (exp > 1L) {
            exp >>= 1;
            oddPow = oddPow * oddPow % 2147483647L;
            if (exp % 2 == 1L) {
                result = result * oddPow % 2147483647L;
            }
        }

        // The result is below 2^31, so the top byte's high bit is never set.
        result2[0] = (byte) (result & 0xFF);
        result2[1] = (byte) ((result >> 8) & 0xFF);
        result2[2] = (byte) ((result >> 16) & 0xFF);
        result2[3] = (byte) ((result >> 24) & 0xFF);

        return result2;
    }

    public static long readUint32Le(byte[] o) {
        // Each byte is masked to 0..255, so the sum is unsigned in a long; {0x01,0,0,0x80} gives
        // 2147483649. Needs at least 4 bytes.
        return (long) (o[0] < 0 ? o[0] & 0xFF : o[0])
                + ((long) (o[1] < 0 ? o[1] & 0xFF : o[1]) << 8)
                + ((long) (o[2] < 0 ? o[2] & 0xFF : o[2]) << 16)
                + ((long) (o[3] < 0 ? o[3] & 0xFF : o[3]) << 24);
    }

    public static int readUint16Le(int offset, byte[] o) {
        // Low byte at offset, high byte at offset+1; bytes 0x34,0x12 give 0x1234 = 4660.
        return ((o[offset] < 0 ? o[offset] & 0xFF : o[offset])
                + ((o[offset + 1] < 0 ? o[offset + 1] & 0xFF : o[offset + 1]) << 8));
    }

    public static byte[] randomKey() {
        byte[] key = new byte[4];
        key[0] = (byte) new SecureRandom().nextInt(256);
        key[1] = (byte) new SecureRandom().nextInt(256);
        key[2] = (byte) new SecureRandom().nextInt(256);
        // Capping the top byte at 127 keeps the value below 2^31. The two checks below push 0 to 1
        // and 0x7FFFFFFF (the modulus) to 0x7FFFFFFE, so the key lies in 1..2^31−2.
        key[3] = (byte) new SecureRandom().nextInt(128);

        if (key[0] == 0 && key[1] == 0 && key[2] == 0 && key[3] == 0) key[0] = 1;

        if (key[0] == (byte) 0xFF && key[1] == (byte) 0xFF && key[2] == (byte) 0xFF && key[3] == 0x7F)
            key[0] = (byte) 0xFE;
        return key;
    }

    /**
     * Reflected CRC: bits are taken least significant first with polynomial 0x8408, then the
     * result is inverted and masked to 16 bits. The caller supplies the seed and the byte range
     * data[offset..offset+length).
     */
    public static int crc16(int initial, int length, int offset, byte[] data) {
        int crc = initial;
        int j;

        for (int i1 = 0; i1 < length; i1++) {
            crc ^= (int)((data[offset + i1] < 0) ? (data[offset + i1] & 0xff) : data[offset + i1]);
            for (int i2 = 0; i2 < 8; i2++) {
                j = crc & 1;
                crc = crc >> 1;
                if (j == 1) {
                    crc = crc ^ 0x8408;
                }
            }
        }

        crc = (crc ^ 0xffff) & 0xffff;
        return crc;
    }

    private final static char[] HEX_DIGEST = "0123456789ABCDEF".toCharArray();

    public static String readAsciiString(byte[] input) {
        int len = 0;
        // Bytes at or above 0x80 read as negative, so counting stops at the first control byte or
        // the first non-ASCII byte. Each counted byte becomes one char.
        for(int i = 0; i < input.length && input[i] >= 0x20 && input[i] != 0xFF; i++) {len++;}

        StringBuilder sb = new StringBuilder("");
        for(int i = 0; i < len; i++) sb.append((char)input[i]);
        return sb.toString();
    }

    public static byte[] toByteArray(JSONArray dt) {
        byte[] b = new byte[dt.length()];
        try {
            // Each element is cast to Integer and truncated to its low 8 bits, so 200 becomes −56.
            // After a JSONException the loop stops and the remaining bytes stay 0.
            for(int i = 0; i < dt.length(); i++) b[i] = (byte)(int)(dt.get(i));
        } catch(JSONException e) {
        }
        return b;
    }

    public static String md5Hex (String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] hash = md.digest();
            StringBuilder sb = new StringBuilder();
            for(byte b: hash) {
                // Padding to two digits keeps the output at 32 lowercase hex chars; byte 0x0A
                // gives "0a". getBytes uses the platform default charset.
                String hex = Integer.toHexString(0xff & b);
                while(hex.length() < 2) hex = "0" + hex;
                sb.append(hex);
            }
            return sb.toString();
        } catch(NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void checkDateFormat(String memo) {
        if(memo == null) return;
        // Replacing 'T' with a space lets both separators match the pattern yyyy-MM-dd HH:mm; null
        // returns at once.
        String value = memo.contains("T") ? memo.replace('T', ' ') : memo;
        try {
            new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(value);
        } catch (ParseException e) {
        }
    }
}
