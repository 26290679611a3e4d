/*
 * Reads the device SDK level and a normalized model string once, when the class is loaded.
 */
package storage.prefs;

import android.os.Build;

import java.util.Locale;

public final class DeviceInfo2 {
    public static final String deviceModel;
    public static final int sdkVersion;
    public static String cachedTag;

    static {
        sdkVersion = Build.VERSION.SDK_INT;
        // Turns each whitespace character into a hyphen, then upper-cases with the root locale so
        // the device language has no effect. For example, "ab c" becomes "AB-C".
        deviceModel = Build.MODEL.replaceAll("\\s", "-").toUpperCase(Locale.ROOT);
    }
}
