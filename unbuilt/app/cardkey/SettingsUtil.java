/*
 * Reads the saved card key list and the selected index from the package-named preferences written
 * by BluetoothLockHelper, and returns the bytes of the selected key.
 */
package app.cardkey;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.internal.q_2;

import model.DeviceInfo2;
import prefs.PrefsReader;

public final class SettingsUtil {
        public static int getCardKeyIndex(Context context) {
        String packageName = context.getPackageName();
        String value = PrefsReader.read(context, packageName, "USE_CARDKEY_INDEX");
        // A missing, empty or non-numeric stored index falls back to 0, the first key.
        if (value == null || "".equals(value) == true) {
            return 0;
        } else {
            try {
                return Integer.parseInt(value);
            } catch(Exception e) {
                return 0;
            }
        }
    }

    public static byte[] getCardKeyBytes(Context context) {
        ArrayList<DeviceInfo2> cardKeyList = getCardKeyList(context);

        byte[] keyBytes = null;
        // Returns null when the list has no entry at the selected index or that entry's key is
        // null or empty; for example, with 2 entries and index 2 the size check fails.
        if (cardKeyList.size() > getCardKeyIndex(context)) {
            String cardKey = cardKeyList.get(getCardKeyIndex(context)).cardKey;
            if (cardKey != null && cardKey.length() > 0) {
                keyBytes = q_2.e(cardKey);
            }
        }

        return keyBytes;
    }

    public static ArrayList<DeviceInfo2> getCardKeyList(Context context) {
        String packageName = context.getPackageName();
        String listJson = PrefsReader.read(context, packageName, "CARDKEY_ARRAY_LIST");
        Gson gson = new Gson();
        ArrayList<DeviceInfo2> cardKeyList = gson.fromJson(
                listJson,
                new TypeToken<List<DeviceInfo2>>(){}.getType());

        // Gson yields null for a null or empty string, so callers always get a list they can add
        // to.
        if (cardKeyList == null) {
            cardKeyList = new ArrayList<DeviceInfo2>();
        }

        return cardKeyList;
    }

}
