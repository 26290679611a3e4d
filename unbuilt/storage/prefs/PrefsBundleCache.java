/*
 * Mirrors a named SharedPreferences file into an in-memory Bundle, storing each value as a JSON
 * string tagged with its type. serializeValue turns one Bundle value into JSON on an editor, and
 * deserializeKey reads one stored string back into bundleCache under the same key. The constructor
 * loads every stored key. putBundle writes a whole Bundle and then reloads those keys, and the
 * read methods parse the stored string when the cache has nothing. The synchronized methods share
 * this object's lock, so calls through them do not interleave.
 */
package storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.ErrorLogger;

public final class PrefsBundleCache implements BundleCache {
    /**
     * Decoded values by preference key. deserializeKey fills it and removeKeys clears it key by
     * key.
     */
    public final Bundle bundleCache;
    public final SharedPreferences prefs;

    /**
     * Both arguments are checked for null before use. cacheName names the preferences file.
     */
    public PrefsBundleCache(Context context, String cacheName) {
        Checks.checkNotNull(context, "context");
        Checks.checkNotNull(cacheName, "cacheName");

        this.bundleCache = new Bundle();
        // Uses the application context when there is one, and the given context otherwise.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }

        // Mode 0 is MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences(cacheName, 0);
        this.prefs = sharedPreferences;
        // This runs last because loadAll reads prefs, which has to be assigned first.
        this.loadAll();
    }

    /**
     * Writes nothing for a null value or an unsupported type, which leaves any earlier entry for
     * the key as it was. Scalars are stored as value plus valueType; for example, Integer 7 is
     * stored as {"value":7,"valueType":"int"}. Throws JSONException where org.json rejects a
     * number, such as a NaN or infinite double.
     */
    public static void serializeValue(String key, Object value, SharedPreferences.Editor editor) throws JSONException {
        if (value == null) {
            return;
        }

        // Index shared by whichever array loop runs. Only one branch runs, so it starts at 0
        // there.
        int i = 0;

        String valueType = null;
        JSONArray jsonArray = null;

        JSONObject jsonObject = new JSONObject();

        // Byte and Short are widened to int for JSON; their valueType brings back the width on
        // read.
        if (value instanceof Byte) {
            jsonObject.put("value", (int) (Byte) value);
            valueType = "byte";
        } else if (value instanceof Short) {
            jsonObject.put("value", (int) (Short) value);
            valueType = "short";
        } else if (value instanceof Integer) {
            jsonObject.put("value", (int) (Integer) value);
            valueType = "int";
        } else if (value instanceof Long) {
            jsonObject.put("value", (long) (Long) value);
            valueType = "long";
        } else if (value instanceof Float) {
            jsonObject.put("value", ((Float) value).doubleValue());
            valueType = "float";
        } else if (value instanceof Double) {
            jsonObject.put("value", ((Double) value).doubleValue());
            valueType = "double";
        } else if (value instanceof Boolean) {
            jsonObject.put("value", ((Boolean) value).booleanValue());
            valueType = "bool";
        } else if (value instanceof Character) {
            jsonObject.put("value", value.toString());
            valueType = "char";
        } else if (value instanceof String) {
            jsonObject.put("value", value);
            valueType = "string";
        } else if (value instanceof Enum) {
            jsonObject.put("value", value.toString());
            jsonObject.put("enumType", value.getClass().getName());
            valueType = "enum";
        } else {
            // Arrays and lists go into a JSON array, which is attached as value once the type is
            // known.
            jsonArray = new JSONArray();

            int length;

            if (value instanceof byte[]) {
                byte[] bArr = (byte[]) value;
                length = bArr.length;
                while (i < length) {
                    jsonArray.put(bArr[i]);
                    i++;
                }

                valueType = "byte[]";
            } else if (value instanceof short[]) {
                short[] sArr = (short[]) value;
                length = sArr.length;
                while (i < length) {
                    jsonArray.put(sArr[i]);
                    i++;
                }

                valueType = "short[]";
            } else if (value instanceof int[]) {
                int[] iArr = (int[]) value;
                length = iArr.length;
                while (i < length) {
                    jsonArray.put(iArr[i]);
                    i++;
                }
                valueType = "int[]";
            } else if (value instanceof long[]) {
                long[] jArr = (long[]) value;
                length = jArr.length;
                while (i < length) {
                    jsonArray.put(jArr[i]);
                    i++;
                }

                valueType = "long[]";
            } else if (value instanceof float[]) {
                float[] fArr = (float[]) value;
                length = fArr.length;
                while (i < length) {
                    jsonArray.put(fArr[i]);
                    i++;
                }

                valueType = "float[]";
            } else if (value instanceof double[]) {
                double[] dArr = (double[]) value;
                length = dArr.length;
                while (i < length) {
                    jsonArray.put(dArr[i]);
                    i++;
                }

                valueType = "double[]";
            } else if (value instanceof boolean[]) {
                boolean[] zArr = (boolean[]) value;
                length = zArr.length;
                while (i < length) {
                    jsonArray.put(zArr[i]);
                    i++;
                }

                valueType = "bool[]";
            } else if (value instanceof char[]) {
                char[] cArr = (char[]) value;
                length = cArr.length;
                while (i < length) {
                    // Each char becomes a one-character string, the same form as a single char.
                    jsonArray.put(String.valueOf(cArr[i]));
                    i++;
                }

                valueType = "char[]";
            } else if (value instanceof List) {
                Iterator<?> it = ((List<?>) value).iterator();
                valueType = "stringList";
                while (it.hasNext()) {
                    Object str = it.next();

                    Object element;
                    if (str == null) {
                        element = JSONObject.NULL;
                    } else if (str instanceof String) {
                        element = str;
                    } else {
                        // Lists holding anything other than strings are unsupported.
                        valueType = null;
                        break;
                    }

                    jsonArray.put(element);
                }
            }
        }

        // valueType is still null for types not matched above and for lists with a non-string
        // element, so nothing is written for those keys.
        if (valueType != null) {
            jsonObject.put("valueType", valueType);
            if (jsonArray != null) {
                jsonObject.putOpt("value", jsonArray);
            }

            editor.putString(key, jsonObject.toString());
        }
    }

    /**
     * Elements have to be strings, or the casts in the loops throw. Keys are removed from the
     * preferences first, with apply writing to disk in the background, and then dropped from the
     * cache.
     */
    public final synchronized void removeKeys(ArrayList keysToRemove) {
        SharedPreferences.Editor editor = this.prefs.edit();

        for (String key : (ArrayList<String>) keysToRemove) {
            editor.remove(key);
        }

        editor.apply();

        for (String key : (ArrayList<String>) keysToRemove) {
            this.bundleCache.remove(key);
        }
    }

    /**
     * A key with no stored entry reads as "{}", which has no valueType, so getString throws
     * JSONException and the callers catch it. An unknown type tag stores nothing. When parsing
     * fails, any value already cached for the key stays.
     */
    public final void deserializeKey(String key) throws JSONException {
        JSONObject object = new JSONObject(this.prefs.getString(key, "{}"));
        String type = object.getString("valueType");

        int i = 0;

        switch (type) {
            case "stringList":
                JSONArray strings = object.getJSONArray("value");
                int len = strings.length();
                ArrayList<String> list = new ArrayList(len);
                while (i < len) {
                    Object element = strings.get(i);
                    // JSON null elements come back as null strings.
                    list.add(i, element == JSONObject.NULL ? null : (String) element);
                    i++;
                }

                this.bundleCache.putStringArrayList(key, list);
                break;
            case "bool[]":
                JSONArray bools = object.getJSONArray("value");
                int len3 = bools.length();
                boolean[] boolArr = new boolean[len3];
                while (i < len3) {
                    boolArr[i] = bools.getBoolean(i);
                    i++;
                }

                this.bundleCache.putBooleanArray(key, boolArr);
                break;
            case "byte[]":
                JSONArray bytes = object.getJSONArray("value");
                int len2 = bytes.length();
                byte[] byteArr = new byte[len2];
                while (i < len2) {
                    // The cast keeps only the low 8 bits, so a stored 200 reads back as -56.
                    byteArr[i] = (byte) bytes.getInt(i);
                    i++;
                }

                this.bundleCache.putByteArray(key, byteArr);
                break;
            case "char[]":
                JSONArray chars = object.getJSONArray("value");
                int len4 = chars.length();
                char[] charArr = new char[len4];
                while (i < len4) {
                    String str = chars.getString(i);
                    // An entry that is not exactly one character leaves that slot as the char zero
                    // value.
                    if (str != null && str.length() == 1) {
                        charArr[i] = str.charAt(0);
                    }
                    i++;
                }

                this.bundleCache.putCharArray(key, charArr);
                break;
            case "double":
                this.bundleCache.putDouble(key, object.getDouble("value"));
                break;
            case "long[]":
                JSONArray longs = object.getJSONArray("value");
                int len6 = longs.length();
                long[] longArr = new long[len6];
                while (i < len6) {
                    longArr[i] = longs.getLong(i);
                    i++;
                }

                this.bundleCache.putLongArray(key, longArr);
                break;
            case "string":
                this.bundleCache.putString(key, object.getString("value"));
                break;
            case "float[]":
                JSONArray floats = object.getJSONArray("value");
                int len7 = floats.length();
                float[] floatArr = new float[len7];
                while (i < len7) {
                    floatArr[i] = (float) floats.getDouble(i);
                    i++;
                }

                this.bundleCache.putFloatArray(key, floatArr);
                break;
            case "int":
                this.bundleCache.putInt(key, object.getInt("value"));
                break;
            case "bool":
                this.bundleCache.putBoolean(key, object.getBoolean("value"));
                break;
            case "byte":
                this.bundleCache.putByte(key, (byte) object.getInt("value"));
                break;
            case "char":
                String str2 = object.getString("value");
                // A stored string that is not exactly one character puts nothing for the key.
                if (str2 != null && str2.length() == 1) {
                    this.bundleCache.putChar(key, str2.charAt(0));
                }
                break;
            case "enum":
                try {
                    // Looks up the stored class name and constant name. An unknown class or
                    // constant is logged and the key is left uncached.
                    this.bundleCache.putSerializable(key, Enum.valueOf((Class) Class.forName(object.getString("enumType")), object.getString("value")));
                } catch (ClassNotFoundException | IllegalArgumentException e) {
                    ErrorLogger.log("SharedPreferences.deserializeKey: Error deserializing key '" + key + "' -- " + e);
                }
                break;
            case "long":
                this.bundleCache.putLong(key, object.getLong("value"));
                break;
            case "float":
                // Narrows the stored double back to float, reversing the widening in
                // serializeValue.
                this.bundleCache.putFloat(key, (float) object.getDouble("value"));
                break;
            case "int[]":
                JSONArray ints = object.getJSONArray("value");
                int len5 = ints.length();
                int[] iArr = new int[len5];
                while (i < len5) {
                    iArr[i] = ints.getInt(i);
                    i++;
                }

                this.bundleCache.putIntArray(key, iArr);
                break;
            case "short":
                this.bundleCache.putShort(key, (short) object.getInt("value"));
                break;
            case "double[]":
                JSONArray doubles = object.getJSONArray("value");
                int len8 = doubles.length();
                double[] dArr = new double[len8];

                while (i < len8) {
                    dArr[i] = doubles.getDouble(i);
                    i++;
                }

                this.bundleCache.putDoubleArray(key, dArr);
                break;
            case "short[]":
                JSONArray shorts = object.getJSONArray("value");
                int len9 = shorts.length();
                short[] sArr = new short[len9];

                while (i < len9) {
                    sArr[i] = (short) shorts.getInt(i);
                    i++;
                }

                this.bundleCache.putShortArray(key, sArr);
            default:
                break;
        }
    }

    /**
     * Bundle.getLong gives 0 for a missing or non-long key, so 0 is treated as a miss and the
     * stored string is parsed again. A stored 0 is therefore re-parsed on every call and still
     * returns 0. The boxed result is never null.
     */
    public final synchronized Long readLong(String key) {
        long res = this.bundleCache.getLong(key);
        if (res == 0L) {
            try {
                deserializeKey(key);
                res = this.bundleCache.getLong(key);
            } catch (JSONException ignored) {
            }
        }

        return res;
    }

    /**
     * Returns null when the key is not cached and its stored entry cannot be parsed into a string.
     */
    public final synchronized String readString(String key) {
        String res = this.bundleCache.getString(key);
        if (res == null) {
            try {
                deserializeKey(key);
                res = this.bundleCache.getString(key);
            } catch (JSONException ignored) {
            }
        }

        return res;
    }

    public final synchronized void loadAll() {
        // Copies the key set first so the loop works on a snapshot.
        ArrayList<String> list = new ArrayList<>(this.prefs.getAll().keySet());

        for (String key : list) {
            try {
                // Entries that fail to parse are skipped, so one bad value does not stop the rest
                // from loading.
                deserializeKey(key);
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * All of the bundle's values are staged on one editor. If any of them throws JSONException,
     * the method returns before apply and none are written; for example, a bundle holding a NaN
     * double writes nothing.
     */
    public final synchronized void putBundle(Bundle bundle) {

        SharedPreferences.Editor editor = this.prefs.edit();
        ArrayList<String> arrayList = new ArrayList(bundle.keySet());

        for (String key : arrayList) {
            try {
                serializeValue(key, bundle.get(key), editor);
            } catch (JSONException ignored) {
                return;
            }
        }

        // apply updates the preferences in memory straight away, so the reads below see the new
        // strings while the disk write goes on in the background.
        editor.apply();


        // Reloads each key into bundleCache from its stored string. Keys skipped at write time
        // reload whatever was stored before, or fail and are skipped.
        for (String key : arrayList) {
            try {
                deserializeKey(key);
            } catch (JSONException ignored) {
            }
        }
    }
}
