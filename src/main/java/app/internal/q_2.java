package app.internal;

import android.content.Intent;
import android.net.Uri;
import java.util.Arrays;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import records.CommandPacket;

/**
 * The app's merged helpers under this name (the code named them in kotlin.*, a package that neither
 * kotlinc nor Robolectric's sandbox takes app classes in):
 * card-key byte conversions and the reservation link.
 */
public final class q_2 {
    private q_2() {
    }

    public static String s(byte[] bytes) {
        return CommandPacket.toHex(bytes);
    }

    public static byte[] e(String hex) {
        return CommandPacket.fromHex(hex);
    }

    /** length bytes from offset. */
    public static byte[] d(int offset, int length, byte[] bytes) {
        return Arrays.copyOfRange(bytes, offset, offset + length);
    }

    /** The bytes as an unsigned big-endian number. */
    public static int m(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) value = (value << 8) | (b & 0xFF);
        return value;
    }

    /** The two low bytes of value, low byte first. */
    public static byte[] b(int value) {
        return new byte[]{(byte) value, (byte) (value >>> 8)};
    }

    /** The bytes as an unsigned little-endian number. */
    public static long o(byte[] bytes) {
        long value = 0;
        for (int i = bytes.length - 1; i >= 0; i--) value = (value << 8) | (bytes[i] & 0xFF);
        return value;
    }

    /** Hands a view intent for url to onIntent, or onError a message when url is no absolute link. */
    public static void A(String url, Function1<? super Intent, Unit> onIntent, Function1<? super String, Unit> onError) {
        Uri uri = Uri.parse(url.trim());
        if (uri.getScheme() == null || uri.getHost() == null) {
            onError.invoke("Invalid link: " + url);
            return;
        }
        onIntent.invoke(new Intent(Intent.ACTION_VIEW, uri));
    }
}
