/*
 * Builds a binary packet from named fixed-length fields held in two insertion-ordered maps, header
 * and body. addHeader and addBody size each value to its field length through fitValue, so toBytes
 * can lay the fields end to end, header first, in the order they were added. setIntType marks a
 * header field so describeFields, and through it toString, shows a decoded number beside the hex.
 * checksum adds field bytes while skipping ETX and Checksum entries.
 */
package records;

import java.math.BigInteger;
import java.util.LinkedHashMap;

public final class CommandPacket
{
    public final class PacketField
    {
        public final String name;
        public final int length;
        /**
         * addHeader and addBody set this through fitValue to exactly length bytes.
         */
        public byte[] value;
        public String type; // "int" or "String"

        public PacketField(String name, int length)
        {
            this.name = name;
            this.length = length;
            type = null;
        }
    }

    public final LinkedHashMap<String, PacketField> header = new LinkedHashMap<>();
    public final LinkedHashMap<String, PacketField> body = new LinkedHashMap<>();

    public static String describeFields(LinkedHashMap<String, PacketField> fields)
    {
        String output = "";
        for(String key : fields.keySet())
        {
            PacketField f = fields.get(key);
            output += f.name + "[" + f.length + "] : " + toHex(f.value);
            if("int".equals(f.type))
            {
                // BigInteger reads the bytes as big-endian two's complement, so 00 0A gives 10 and
                // FF FF gives -1.
                output += " -> " + new BigInteger(f.value).intValue();
            }
            else if("String".equals(f.type))
            {
                // Trim null-padding
                int end = -1;
                // Decoding stops at the first zero byte, so 41 42 00 00 shows AB; with no zero
                // byte, end stays -1 and no text is appended.
                for(int i = 0; i < f.value.length; i++)
                {
                    if(f.value[i] == 0) { end = i; break; }
                }
                if(end >= 0)
                {
                    String s = new String(f.value, 0, end);
                    output += " -> " + s;
                }
            }
            output += "\n";
        }

        return output;
    }

    public final void addHeader(int length, String name, String hex)
    {
        header.put(name, new PacketField(name, length));
        // The hex is decoded first, so "0001" with length 4 becomes 00 01 00 00.
        fitValue(header.get(name), fromHex(hex));
    }

    public final void addBody(int length, String name, byte[] bytes)
    {
        body.put(name, new PacketField(name, length));
        fitValue(body.get(name), bytes);
    }

    public final void setIntType(String name)
    {
        // Only the header map is searched, so a body field name gives a null here.
        PacketField f = header.get(name);
        f.type = "int";
    }

    public final byte[] toBytes()
    {
        // Header and body are each sized from the declared field lengths rather than the value
        // arrays, then joined header first.
        int headerSize = 0;
        for(PacketField f : header.values())
        {
            headerSize += f.length;
        }
        byte[] hb = new byte[headerSize];
        int offset = 0;
        for(PacketField f : header.values())
        {
            copyPadded(hb, offset, f.length, f.value);
            offset += f.length;
        }

        int bodySize = 0;
        for(PacketField f : body.values())
        {
            bodySize += f.length;
        }
        byte[] bb = new byte[bodySize];
        offset = 0;
        for(PacketField f : body.values())
        {
            copyPadded(bb, offset, f.length, f.value);
            offset += f.length;
        }

        byte[] out = new byte[headerSize + bodySize];
        for(int i = 0; i < headerSize; i++) out[i] = hb[i];
        for(int i = 0; i < bodySize; i++) out[headerSize + i] = bb[i];
        return out;
    }

    public static int checksum(LinkedHashMap<String, PacketField> fields)
    {
        byte sum = 0;
        for(String name : fields.keySet())
        {
            // Any name containing ETX and the Checksum field itself are left out of the sum.
            if(name.contains("ETX") || name.equals("Checksum")) continue;
            PacketField f = fields.get(name);
            // The byte sum wraps modulo 256: 7F plus 01 gives -128, which the int return keeps as
            // a negative value.
            for(byte b : f.value) sum += b;
        }
        return sum;
    }

    public static String toHex(byte[] bytes)
    {
        final char[] hexChars = "0123456789ABCDEF".toCharArray();
        char[] out = new char[bytes.length * 2];
        for(int i = 0; i < bytes.length; i++)
        {
            // Masking turns a signed byte such as -85 into 171, which gives the hex digits A and
            // B.
            int v = bytes[i] & 0xFF;
            out[i * 2] = hexChars[v >>> 4];
            out[i * 2 + 1] = hexChars[v & 0x0F];
        }
        return new String(out);
    }

    public static void fitValue(PacketField field, byte[] b)
    {
        if(b.length > field.length)
        {
            byte[] newb = new byte[field.length];
            // diff is negative here, so the copy keeps the trailing bytes: 01 02 03 04 into length
            // 2 gives 03 04.
            int diff = field.length - b.length;
            for(int i = b.length - 1; i >= 0; i--)
            {
                if (i + diff < 0) break;
                newb[i + diff] = b[i];
            }
            b = newb;
        }
        else if(b.length < field.length)
        {
            // A shorter value keeps its leading bytes and gets zeros at the end.
            byte[] newb = new byte[field.length];
            // Pad at the end
            for(int i = 0; i < field.length; i++)
            {
                // Zero pad
                if(i < b.length) newb[i] = b[i];
                else newb[i] = 0;
            }
            b = newb;
        }
        field.value = b;
    }

    // Helper to copy b into a slice of out at offset with given length (pads with zeros if shorter)
    public static void copyPadded(byte[] out, int offset, int length, byte[] b)
    {
        byte[] tmp = new byte[length];
        int n = b.length;
        // Bytes of b beyond length are ignored; missing ones become zero.
        for(int i = 0; i < length; i++)
        {
            if(i < n) tmp[i] = b[i];
            else tmp[i] = 0;
        }
        for(int i = offset; i < offset + length; i++) out[i] = tmp[i - offset];
    }

    // Convert hex string to byte[] (accepts uppercase/lowercase hex)
    public static byte[] fromHex(String s)
    {
        int len = s.length();
        if(len % 2 == 1)
        {
            throw new IllegalArgumentException("Hex string must have even number of characters");
        }
        byte[] out = new byte[len / 2];
        for(int i = 0; i < len; i += 2)
        {
            // For "1F", high is 1 shifted left by 4, which is 16, and low is 15, so the byte is
            // 31.
            int high = Character.digit(s.charAt(i), 16) << 4;
            int low = Character.digit(s.charAt(i + 1), 16);
            out[i / 2] = (byte)(high + low);
        }
        return out;
    }

    @Override
    public final String toString()
    {
        // Shows the full packet hex first, then a per-field breakdown of header and body.
        String str = "";
        str += "\n-----Hex-----\n";
        str += toHex(toBytes());
        str += "\n-----Header-----\n";
        str += describeFields(header);
        str += "-----Body-----\n";
        str += describeFields(body);
        return str;
    }
}
