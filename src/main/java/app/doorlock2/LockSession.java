/*
 * Holds the per-lock state of a Bluetooth exchange: it decodes identifiers from the advertised
 * device name, builds 17-byte handshake frames, and turns payload data into a checksummed,
 * XOR-masked packet cut into 17-byte chunks. The caller-set state field picks the mode of both
 * builders. The state-3 handshake fills randomA, encryptedC and keyMaterial2, which buildPacket
 * reads when state is above 2. The decoded identifiers and the chunks of the last packet live in
 * static fields, so each new instance resets the identifiers and each buildPacket call replaces
 * the chunks for every caller.
 */
package app.doorlock2;

import android.bluetooth.BluetoothDevice;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.Calendar;

public final class LockSession {
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Static, so these values describe the most recently constructed session, not each instance.
     */
    public static boolean checksumValid;
    public static int groupCode;
    public static boolean hasFlag;
    public final byte[] mask;
    public byte[] randomC;
    public final byte[] randomB;
    public byte[] randomA;
    public byte state;
    public final byte[] deviceAddress;
    public final byte[] handshakeBuffer;
    public byte[] keyMaterial2;
    public int checksum;
    public int seed;
    public int sessionCheck;
    public int retryCount;
    public byte clientType;
    public byte[] encryptedA;
    public byte[] encryptedC;
    public byte[] packet;
    public byte[] nonce;
    public static int subCode;
    public int sequence;
    public byte messageType;
    public final byte[] randomNonce;
    public final byte[] buffer;
    public byte[] keyMaterial;
    public static int deviceNumber;
    /**
     * Four bytes read as two little-endian 16-bit halves; buildPacket mixes it into the mask and
     * then advances it, so each masked packet changes it.
     */
    public final byte[] counterBlock;
    public final byte[] localAddress;
    /**
     * Chunks of the last built packet, read through getKey; they stay null until buildPacket first
     * runs.
     */
    public static byte[] sessionKey0;
    public static byte[] sessionKey1;
    public static byte[] sessionKey2;
    public static byte[] sessionKey3;
    public final BluetoothDevice device;

    /**
     * The identifier statics are cleared first, so a name that is null, not 8 characters, not
     * valid Base64 or not 6 bytes after decoding leaves them at false or 0 rather than at the
     * previous device's values.
     */
    public LockSession(BluetoothDevice device) {
        this.device = device;
        String id = device.getName();
        byte[] advertRaw = null;
        checksumValid = false;
        deviceNumber = 0;
        groupCode = 0;
        subCode = 0;
        hasFlag = false;
        // An 8-character name carries 6 Base64-encoded bytes: identifiers plus an XOR checksum.
        if (id != null && id.length() == 8) {
            try { advertRaw = Base64.decode(id.getBytes(), Base64.DEFAULT); }
            catch (IllegalArgumentException e) { e.printStackTrace(); }
            if (advertRaw != null && advertRaw.length == 6) {
                byte b0 = advertRaw[0];
                byte b1 = advertRaw[1];
                byte b2 = advertRaw[2];
                byte b3 = advertRaw[3];
                byte b4 = advertRaw[4];
                byte csum = advertRaw[5];
                // The fifth byte must equal the XOR of the first five bytes with the constant; a
                // mismatch only clears checksumValid and the fields below are still filled.
                byte computed = (byte) (b0 ^ 0xBE ^ b1 ^ b2 ^ b3 ^ b4);
                checksumValid = (computed == csum);
                // Twelve bits: the low nibble of byte 0 above byte 1, so b0 = 0x3A and b1 = 0x10
                // give 10 * 256 + 16 = 2576, at most 4095.
                deviceNumber = (0xFF & b0 & 0x0000000F) * 256 + (0xFF & b1);
                // Also twelve bits: byte 2 shifted up a nibble plus the high nibble of byte 3, so
                // b2 = 0x12 and b3 = 0x5C give 18 * 16 + 5 = 293; the low nibble 0xC becomes
                // subCode.
                groupCode = (0xFF & b2) * 16 + ((0xFF & b3) >> 4);
                subCode = 0xFF & b3 & 0x0000000F;
                hasFlag = ((0xFF & b4 & 0x00000080) == 0x00000080);
            }
        }
        handshakeBuffer = new byte[16];
        randomNonce = new byte[4];
        deviceAddress = new byte[6];
        localAddress = new byte[6];
        randomA = new byte[4];
        encryptedA = new byte[4];
        randomB = new byte[4];
        keyMaterial = new byte[4];
        keyMaterial2 = new byte[4];
        buffer = new byte[4];
        randomC = new byte[4];
        encryptedC = new byte[4];
        mask = new byte[4];
        nonce = new byte[4];
        counterBlock = new byte[4];
    }

    /**
     * Builds a 48- or 64-byte packet from aData in packet, fills the static chunks and returns
     * true. Bytes 0 to 7 form a header that carries the 16-bit check in bytes 6 and 7. The payload
     * starts at byte 8 and is masked only when state is above 2.
     */
    public final boolean buildPacket(byte[] aData) {
        byte[][] keys = BleUtils.keyBlocks;
        byte[] src16 = null;
        int pktLen;
        // The size-marker index depends on the input length: a 48-byte input gives (48 + 8) & 15 =
        // 8 and reads aData[8], while a 40-byte input gives 0 and reads aData[0].
        byte lengthMarker = aData[(aData.length + 8) & 0x0000000F];
        if ((0xFF & lengthMarker) < 140) {
            pktLen = 48;
            src16 = new byte[pktLen];
            for (int i = 0; i < pktLen; ++i) { src16[i] = 0; }
            // A length that is a multiple of 16 means the input already has an 8-byte header,
            // which is skipped. Other lengths are taken from offset 0, so aData[0..39] lands at
            // src16[8..47].
            if ((aData.length & 0x0000000F) == 0) {
                for (int j = 0; j < 8; ++j) { src16[8 + j] = aData[8 + j]; }
                for (int k = 0; k < 32; ++k) { src16[16 + k] = aData[16 + k]; }
            } else {
                for (int j = 0; j < 8; ++j) { src16[8 + j] = aData[j]; }
                for (int k = 0; k < 32; ++k) { src16[16 + k] = aData[8 + k]; }
            }
        } else {
            pktLen = 64;
            src16 = new byte[pktLen];
            for (int i = 0; i < pktLen; ++i) { src16[i] = 0; }
            if ((aData.length & 0x0000000F) == 0) {
                for (int j = 0; j < 8; ++j) { src16[8 + j] = aData[8 + j]; }
                for (int k = 0; k < 32; ++k) { src16[16 + k] = aData[16 + k]; }
                for (int k = 0; k < 16; ++k) { src16[48 + k] = aData[48 + k]; }
            } else {
                for (int j = 0; j < 8; ++j) { src16[8 + j] = aData[j]; }
                for (int k = 0; k < 32; ++k) { src16[16 + k] = aData[8 + k]; }
                for (int k = 0; k < 16; ++k) { src16[48 + k] = aData[40 + k]; }
            }
        }
        // Masked mode. It builds a 16-byte key block from the handshake values, each XORed with
        // nonce or with CRC values derived from nonce and counterBlock. It then advances
        // counterBlock, checksums the payload and masks everything from byte 8.
        if (state > 2) {
            int[] agg = new int[2];
            byte[] buf16 = new byte[16];
            agg[0] = BleUtils.readUint16Le(0, nonce);
            agg[1] = BleUtils.readUint16Le(2, nonce);
            agg[0] = BleUtils.crc16(agg[0], 2, 2, counterBlock);
            agg[1] = BleUtils.crc16(agg[1], 2, 0, counterBlock);
            buf16[0] = (byte) ((0x000000FF & keyMaterial2[0]) ^ (agg[0] & 0x000000FF));
            buf16[1] = (byte) ((0x000000FF & keyMaterial2[1]) ^ (agg[0] >> 8 & 0x000000FF));
            buf16[2] = (byte) ((0x000000FF & keyMaterial2[2]) ^ (agg[1] & 0x000000FF));
            buf16[3] = (byte) ((0x000000FF & keyMaterial2[3]) ^ (agg[1] >> 8 & 0x000000FF));
            for (int i = 0; i < 4; ++i) {
                buf16[4 + i] = (byte) ((0x000000FF & mask[i]) ^ (0x000000FF & nonce[i]));
                buf16[8 + i] = (byte) ((0x000000FF & encryptedC[i]) ^ (0x000000FF & nonce[i]));
            }
            buf16[12] = (byte) ((0x000000FF & keyMaterial[0]) ^ (agg[0] & 0x000000FF));
            buf16[13] = (byte) ((0x000000FF & keyMaterial[1]) ^ (agg[0] >> 8 & 0x000000FF));
            buf16[14] = (byte) ((0x000000FF & keyMaterial[2]) ^ (agg[1] & 0x000000FF));
            buf16[15] = (byte) ((0x000000FF & keyMaterial[3]) ^ (agg[1] >> 8 & 0x000000FF));
            // Advance the counter: first half increments, second half rotates right by one bit.
            agg[0] = BleUtils.readUint16Le(0, counterBlock);
            agg[1] = BleUtils.readUint16Le(2, counterBlock);
            // Wraps at 16 bits, so 0xFFFF becomes 0.
            agg[0] = 65535 & agg[0] + 1;
            // A 16-bit rotate right, so 0x0001 becomes 0x8000 and 0x8000 becomes 0x4000.
            agg[1] = (agg[1] >> 1 & 65535) + (agg[1] << 15 & 65535);
            counterBlock[0] = (byte) (agg[0] & 0x000000FF);
            counterBlock[1] = (byte) (agg[0] >> 8 & 0x000000FF);
            counterBlock[2] = (byte) (agg[1] & 0x000000FF);
            counterBlock[3] = (byte) (agg[1] >> 8 & 0x000000FF);
            byte[] local16 = buf16.clone();
            // The CRC is seeded with the low byte of checksum plus the low byte of sequence
            // shifted up eight bits, so checksum 0x34 and sequence 0x02 seed 0x0234. It is given
            // length len - 8 and start 8, so it covers the payload but not the header.
            int crc = (checksum & 0x000000FF) + ((sequence & 0x000000FF) << 8);
            crc = BleUtils.crc16(crc, src16.length - 8, 8, src16);
            sessionCheck = crc;
            src16[6] = (byte) (crc & 0x000000FF);
            src16[7] = (byte) (crc >> 8);
            // Chained mask: each byte is XORed with a feedback slot, the result replaces that
            // slot, and it is then XORed with the matching second-half key byte. Every output
            // therefore depends on all earlier bytes in the same slot.
            for (int i = 16; i < src16.length; ++i) {
                src16[i] = (byte) ((0x000000FF & src16[i]) ^ (0x000000FF & local16[i & 7]));
                local16[i & 7] = src16[i];
                src16[i] = (byte) ((0x000000FF & src16[i]) ^ (0x000000FF & local16[8 + (i & 7)]));
            }
            // Bytes 8 to 15 are masked last, using the feedback left by the payload, so swapping
            // this loop with the one above changes every output byte.
            for (int i = 8; i < 16; ++i) {
                int idx = 0x00000007 & i;
                src16[i] = (byte) ((0x000000FF & src16[i]) ^ (0x000000FF & local16[idx]));
                local16[idx] = src16[i];
                src16[i] = (byte) ((0x000000FF & src16[i]) ^ (0x000000FF & local16[8 + idx]));
            }
        } else {
            // Unmasked mode: nonce, seed and sequence fill the header only while the CRC over the
            // whole packet is computed. Bytes 0 to 5 are then zeroed, so those values are covered
            // by the check but never sent.
            for (int i = 0; i < 4; ++i) { src16[i] = randomNonce[i]; }
            src16[4] = ((byte) (seed & 0x000000FF));
            src16[5] = ((byte) (seed >> 8));
            src16[6] = ((byte) (sequence & 0x000000FF));
            src16[7] = ((byte) (sequence >> 8));
            sessionCheck = BleUtils.crc16(checksum, src16.length, 0, src16);
            for (int i = 0; i < 6; ++i) { src16[i] = 0; }
            src16[6] = ((byte) (sessionCheck & 0x000000FF));
            src16[7] = ((byte) (sessionCheck >> 8));
        }
        packet = src16;
        // Only 48 and 64 are ever assigned to pktLen. A 48-byte packet fills three chunks, and the
        // fourth becomes a one-byte placeholder.
        if (packet.length == 64) {
            sessionKey0 = getPacketChunk(0);
            sessionKey1 = getPacketChunk(1);
            sessionKey2 = getPacketChunk(2);
            sessionKey3 = getPacketChunk(3);
            return true;
        }
        if (packet.length == 48) {
            sessionKey0 = getPacketChunk(0);
            sessionKey1 = getPacketChunk(1);
            sessionKey2 = getPacketChunk(2);
            sessionKey3 = new byte[1];
            return true;
        }
        return false;
    }

    /**
     * Returns a 17-byte frame: a leading 0 and then handshakeBuffer. State 2 and state 3 rebuild
     * the buffer, and any other state returns its current contents unchanged, which are all zeros
     * on a new session.
     */
    public final byte[] buildHandshake() {
        if (state == 2) {
            byte[][] keys = BleUtils.keyBlocks;
            Calendar cal = Calendar.getInstance();
            state = 0x00000002;
            clientType = 18;
            randomNonce[0] = ((byte) RANDOM.nextInt(256));
            randomNonce[1] = ((byte) RANDOM.nextInt(256));
            handshakeBuffer[0] = ((byte) 1);
            handshakeBuffer[1] = ((byte) 2);
            handshakeBuffer[2] = ((byte) 0);
            handshakeBuffer[3] = ((byte) 0);
            handshakeBuffer[4] = clientType;
            handshakeBuffer[5] = messageType;
            // Calendar fields 5, 2, 1, 11, 12 and 13 are day of month, zero-based month, year,
            // hour of day, minute and second, so the year is sent as its last two digits.
            handshakeBuffer[6] = ((byte) cal.get(5));
            handshakeBuffer[7] = ((byte) cal.get(2));
            handshakeBuffer[8] = ((byte) (cal.get(1) % 100));
            handshakeBuffer[9] = ((byte) cal.get(11));
            handshakeBuffer[10] = ((byte) cal.get(12));
            handshakeBuffer[11] = ((byte) cal.get(13));
            handshakeBuffer[12] = randomNonce[0];
            handshakeBuffer[13] = randomNonce[1];
            // Seeded with seed over the first 14 bytes and stored little-endian in bytes 14 and
            // 15. The result also stays in checksum, which seeds the next unmasked buildPacket.
            checksum = BleUtils.crc16(seed, 14, 0, handshakeBuffer);
            handshakeBuffer[14] = (byte) (checksum & 0x000000FF);
            handshakeBuffer[15] = (byte) (checksum >> 8);
        }
        // Generates fresh random values and stores them in fields. encryptedA is sent in bytes 7
        // to 10 and keyMaterial2 XOR encryptedC in bytes 11 to 14. The values are kept for the
        // masking in buildPacket.
        if (state == 3) {
            byte[][] keys = BleUtils.keyBlocks;
            Calendar cal = Calendar.getInstance();
            state = 0x00000003;
            messageType = (byte) 3;
            randomA = BleUtils.randomKey();
            encryptedA = BleUtils.modPow(keys[1], randomA);
            keyMaterial2 = BleUtils.modPow(keys[3], randomA);
            randomC = BleUtils.randomKey();
            encryptedC = BleUtils.modPow(keys[0], randomC);
            handshakeBuffer[0] = (byte) 1;
            handshakeBuffer[1] = (byte) 4;
            handshakeBuffer[2] = messageType;
            handshakeBuffer[3] = (byte) cal.get(5);
            handshakeBuffer[4] = (byte) cal.get(2);
            handshakeBuffer[5] = (byte) cal.get(11);
            handshakeBuffer[6] = (byte) cal.get(12);
            for (int i = 0; i < 4; ++i) {
                handshakeBuffer[7 + i] = encryptedA[i];
                handshakeBuffer[11 + i] = (byte) ((0x000000FF & keyMaterial2[i]) ^ (0x000000FF & encryptedC[i]));
            }
            // Starts from the XOR of the two seed bytes and folds in bytes 0 to 14 one at a time,
            // so seed 0x1234 starts at 0x12 ^ 0x34 = 0x26. Only the low byte is stored.
            checksum = 0xFF & seed >> 8 ^ 0xFF & seed;
            for (int i = 0; i < 15; ++i) { checksum ^= 0xFF & handshakeBuffer[i]; }
            handshakeBuffer[15] = (byte) (checksum & 0x000000FF);
        }
        byte[] bytes = new byte[1 + handshakeBuffer.length];
        bytes[0] = 0;
        System.arraycopy(handshakeBuffer, 0, bytes, 1, handshakeBuffer.length);
        return bytes;
    }

    /**
     * Returns a chunk from the last buildPacket call; any index other than 0 to 3 gets a new
     * one-byte array.
     */
    public static byte[] getKey(int i) {
        switch (i) {
            default: return new byte[1];
            case 0: return sessionKey0;
            case 1: return sessionKey1;
            case 2: return sessionKey2;
            case 3: return sessionKey3;
        }
    }

    /**
     * Byte 0 is the size base plus the index, followed by 16 packet bytes from i * 16. For a
     * 64-byte packet, chunk 2 starts with 50 and holds bytes 32 to 47; a 48-byte packet uses base
     * 32.
     */
    public final byte[] getPacketChunk(int i) {
        // The first byte encodes the packet size class plus the chunk index.
        int base = packet.length <= 48 ? 32 : 48;
        byte[] byteData = new byte[17];
        byteData[0] = (byte)(base + i);
        System.arraycopy(packet, i * 16, byteData, 1, 16);
        return byteData;
    }
}
