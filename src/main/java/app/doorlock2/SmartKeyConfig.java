/*
 * Turns a smart key string into a 56-byte session key, a signature, position/label lists and a
 * scan count. The string may be plain JSON or Base64. If the decoded bytes don't look like JSON,
 * they are a 4-byte device key, a 2-byte little-endian CRC and a ciphertext; the ciphertext is
 * decrypted with modPow and a rolling XOR, then checked with crc16. The resulting JSON fills the
 * fields and may overwrite BleUtils.keyBlocks. JSON errors are logged and leave later fields at
 * their defaults.
 */
package app.doorlock2;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SmartKeyConfig
{
    /**
     * Bytes 0..39 come from the "d3"/"dt" serial and bytes 40..55 from the email's MD5.
     */
    public final byte[] sessionKey;
    public byte[] signature;

    public final ArrayList<Integer> positions;
    public final ArrayList<String> labels;
    public int scanCount;


        // DH exponent and initial XOR mask for decrypting the key payload
        public static final byte[][] keyTables = {{(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00}, {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00}};

        public SmartKeyConfig(String key, byte[] email) {
            sessionKey = new byte[56];
            positions = new ArrayList<Integer>();
            labels = new ArrayList<String>();
            // The do/while(false) runs once; break leaves the decode block as soon as the payload
            // is decrypted.
            do {
                // Decoding is tried only for strings over 32 chars that neither start with '{' nor
                // end with '}'; anything else goes straight to the JSON parser.
                if (key.length() > 32 && key.charAt(0) != '{' && key.charAt(key.length() - 1) != '}') {
                    try {
                        // Removing line breaks and tabs lets wrapped Base64 decode as one block.
                        key = key.replace("\r", "");
                        key = key.replace("\n", "");
                        key = key.replace("\t", "");

                        byte[] cipher = Base64.decode(key, Base64.DEFAULT);
                        // Short output, or output that looks like JSON, is taken as UTF-8 text in
                        // the else branch.
                        if (cipher.length > 32 && cipher[0] != '{' && cipher[cipher.length - 1] != '}') {
                            try {
                                byte[] deviceKey = new byte[]{cipher[0], cipher[1], cipher[2], cipher[3]};

                                byte[] sharedKey = BleUtils.modPow(deviceKey, keyTables[0]);

                                // The ciphertext starts at offset 6, after the device key (0..3)
                                // and the CRC (4..5).
                                byte[] data = new byte[cipher.length - 6];
                                System.arraycopy(cipher, 6, data, 0, data.length);

                                byte[] temp = new byte[4];
                                for (int i = 0; i < 4; i++) {
                                    // The starting mask is keyTables[1] XORed byte by byte with
                                    // the device key.
                                    temp[i] = (byte)((keyTables[1][i] < 0 ? keyTables[1][i] & 0xFF : keyTables[1][i]) ^ (deviceKey[i] < 0 ? deviceKey[i] & 0xFF : deviceKey[i]));
                                }
                                // rolling XOR: each decrypted byte feeds back into the mask
                                for (int i = 0; i < data.length; i++) {
                                    data[i] ^= sharedKey[i & 3];
                                    data[i] ^= temp[i & 3];
                                    // Each plaintext byte is folded into its mask slot, so byte
                                    // i+4 depends on byte i (bytes 0, 4 and 8 share slot 0).
                                    temp[i & 3] ^= data[i];
                                }
                                // The CRC is seeded with the payload length and computed over the
                                // decrypted bytes.
                                int crcCalculated = BleUtils.crc16(data.length, data.length, 0, data);
                                int crc = BleUtils.readUint16Le(4, cipher);
                                // On a mismatch the zero-filled buffer means no decrypted content
                                // reaches the JSON parser.
                                if (crcCalculated != crc) Arrays.fill(data, (byte) 0x00);
                                key = new String(data, StandardCharsets.UTF_8);
                                // If decryption throws, control skips this break and key keeps its
                                // Base64 text.
                                break;
                            } catch (Exception e) {
                                Log.v("SMARTKEY", "DH32 Exception", e);
                            }
                        } else {
                            key = new String(cipher, StandardCharsets.UTF_8);
                        }
                    } catch (Exception e) {
                        Log.v("SMARTKEY", "Base64 Exception", e);
                    }
                }

            } while (false);

            try {
                String pw = BleUtils.md5Hex(new String(email, StandardCharsets.UTF_8));
                // Turns the 32 hex chars back into 16 raw digest bytes for the tail of sessionKey.
                byte[] emailHash = new byte[pw.length() / 2];
                for (int i = 0; i < pw.length(); i += 2)
                    emailHash[i / 2] = (byte) ((Character.digit(pw.charAt(i), 16) << 4)
                            + (Character.digit(pw.charAt(i + 1), 16)));

                JSONObject sk = new JSONObject(key);
                // "sf" yields one label and no positions. "rm" yields index-aligned position/label
                // pairs. Without either, both lists are emptied.
                if (sk.has("sf")) {
                    JSONObject sf = sk.getJSONObject("sf");
                    labels.add(sf.getString("l"));
                    positions.clear();
                } else if (sk.has("rm")) {
                    JSONArray rm = sk.getJSONArray("rm");
                    for (int i = 0; i < rm.length(); i++) {
                        JSONObject r = rm.getJSONObject(i);
                        positions.add(r.getInt("p"));
                        labels.add(r.getString("l"));
                    }
                } else {
                    positions.clear();
                    labels.clear();
                }

                if (sk.has("g#")) {
                    String gatewayData = sk.getString("g#");
                }

                if (sk.has("sc")) {
                    scanCount = sk.getInt("sc");
                } else {
                    // 77 is the fallback when "sc" is absent.
                    scanCount = 77;
                }

                String tm = null;
                if (sk.has("to")) {
                    tm = sk.getString("to");
                    BleUtils.checkDateFormat(tm);
                } else if (sk.has("da")) {
                    tm = sk.getString("da");
                    BleUtils.checkDateFormat(tm);
                }

                // "at"/"das" are read after "to"/"da", so tm ends up holding the later field when
                // both are present.
                if (sk.has("at")) {
                    tm = sk.getString("at");
                    BleUtils.checkDateFormat(tm);
                }
                else if (sk.has("das")) {
                    tm = sk.getString("das");
                    BleUtils.checkDateFormat(tm);
                }

                // A Base64 "s3" is preferred over a JSON byte array "sa"; with neither, the
                // signature is null.
                if (sk.has("s3")) {
                    signature = Base64.decode(sk.getString("s3"), Base64.DEFAULT);
                } else if (sk.has("sa")) {
                    signature = BleUtils.toByteArray(sk.getJSONArray("sa"));
                } else signature = null;

                byte[] serialNum = null;
                if (sk.has("d3")) {
                    serialNum = Base64.decode(sk.getString("d3"), Base64.DEFAULT);
                } else if (sk.has("dt")) {
                    serialNum = BleUtils.toByteArray(sk.getJSONArray("dt"));
                }

                // Needs a serial of at least 40 bytes. If neither "d3" nor "dt" exists, serialNum
                // is null and this throws NullPointerException, which the JSONException handler
                // does not catch.
                System.arraycopy(serialNum, 0, sessionKey, 0, 40);
                System.arraycopy(emailHash, 0, sessionKey, 40, 16);

                byte[] udpKey = null;
                if (sk.has("a3")) {
                    udpKey = Base64.decode(sk.getString("a3"), Base64.DEFAULT);
                }

                if (udpKey != null) {
                    // "a3" must hold at least 16 bytes; it is split into four 4-byte blocks copied
                    // into the shared static BleUtils.keyBlocks.
                    System.arraycopy(udpKey, 0, BleUtils.keyBlocks[0], 0, 4);
                    System.arraycopy(udpKey, 4, BleUtils.keyBlocks[1], 0, 4);
                    System.arraycopy(udpKey, 8, BleUtils.keyBlocks[2], 0, 4);
                    System.arraycopy(udpKey, 12, BleUtils.keyBlocks[3], 0, 4);
                }
            } catch (JSONException e) {
                // Fields assigned before the failure keep their values, and sessionKey stays all
                // zero if the copy was not reached.
                Log.v("SMARTKEY", "JSON Exception", e);
            }
        }
    }
