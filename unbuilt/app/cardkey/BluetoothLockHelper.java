/*
 * Turns a received card key payload into a stored, selected key. CardKeyParseTask checks the
 * payload length and reads a status from the byte array produced by q_2.e. It then either reports
 * an error message or saves the key and device id at the front of the saved key list and selects
 * that entry. The list and index go into the package-named SharedPreferences under the keys that
 * SettingsUtil reads back, and every outcome reaches the CardKeyResultCallback on the UI thread.
 */
package app.cardkey;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.internal.q_2;

import model.DeviceInfo2;
import listener.CardKeyResultCallback;
import prefs.PrefsReader;
import records.PacketConstants;

public final class BluetoothLockHelper {

    /**
     * The context must be an Activity, because every outcome, including a caught exception, is
     * delivered after casting it for runOnUiThread.
     */
    public static final class CardKeyParseTask implements Runnable {
        private final Context context;
        private final String data;
        private final CardKeyResultCallback callback;

        @Override
        public final void run() {
            final Context context = this.context;
            String data = this.data;

            try {
                // Only a payload of exactly 124 characters is parsed; null or any other length
                // goes to the error branch below.
                if (data != null && data.length() == 124) {
                    final byte[] result = q_2.e(data);
                    final byte status = result[0];

                    // A positive first byte is an error code that indexes PacketConstants.errors
                    // for the message; any other value takes the storing path.
                    if (status > 0) {
                        // result is not success
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public final void run() {
                                CardKeyResultCallback resultCallback = CardKeyParseTask.this.callback;
                                int index = (int) status;
                                String errorMessage = PacketConstants.errors[index];
                                resultCallback.onError(errorMessage);
                            }
                        });
                        return;
                    } else {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String date = format.format(new Date(System.currentTimeMillis()));
                        // The key, device id and the two times come from q_2.d calls with offsets
                        // 1, 33, 46 and 54 and lengths 32, 12, 8 and 8.
                        String cardKey = q_2.s(q_2.d(1, 32, result));
                        String deviceId = q_2.s(q_2.d(33, 12, result));
                        String startTime = q_2.s(q_2.d(46, 8, result));
                        String endTime = q_2.s(q_2.d(54, 8, result));

                        DeviceInfo2 deviceInfo = new DeviceInfo2();
                        deviceInfo.deviceId = deviceId;
                        deviceInfo.cardKey = cardKey;

                        ArrayList<DeviceInfo2> cardKeyList = SettingsUtil.getCardKeyList(context);
                        // Inserting at index 0 puts the new key ahead of earlier ones, which is
                        // why the stored selection below is set to 0.
                        cardKeyList.add(0, deviceInfo);

                        Gson gson = new Gson();
                        String listJson = gson.toJson(cardKeyList);

                        // Mode 0 is Context.MODE_PRIVATE, and the file name is the same package
                        // name that SettingsUtil passes to PrefsReader.
                        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getPackageName(), 0);
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putString("CARDKEY_ARRAY_LIST", listJson);
                        // commit writes synchronously, so the list is stored before the index is
                        // updated and before success is reported.
                        editor.commit();

                        String cardkeyIndex = String.valueOf(0);

                        String packageName = context.getPackageName();
                        SharedPreferences sharedPrefs2 = context.getSharedPreferences(packageName, 0);
                        SharedPreferences.Editor editor2 = sharedPrefs2.edit();
                        editor2.putString("USE_CARDKEY_INDEX", cardkeyIndex);
                        editor2.commit();

                        ((Activity) context).runOnUiThread(new Runnable() {
                                                               public final void run() {
                                                                   CardKeyParseTask.this.callback.onSuccess();
                                                               }
                                                           }
                        );
                        return;
                    }
                } else {
                    Exception error = new Exception("Data length is not currect.");
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public final void run() {
                            CardKeyParseTask.this.callback.onError(error);
                        }
                    });
                    return;
                }
            } catch (Exception e) {
                // Any exception thrown while parsing or saving is passed to the callback
                // unchanged.
                e.printStackTrace();
                ((Activity) context).runOnUiThread(new Runnable() {
                    public final void run() {
                        CardKeyParseTask.this.callback.onError(e);
                    }
                });
                return;
            }
        }

        public CardKeyParseTask(BluetoothLockHelper helper, String data, Context context, CardKeyResultCallback callback) {
            super();
            this.data = data;
            this.context = context;
            this.callback = callback;
        }
    }


    public BluetoothLockHelper(Context context) {
        super();
        // the stored connection settings are only read here, their values are not kept
        TextUtils.isEmpty(PrefsReader.read(context, context.getPackageName(), "SERVER_IP"));
        TextUtils.isEmpty(PrefsReader.read(context, context.getPackageName(), "SERVER_PORT"));
        TextUtils.isEmpty(PrefsReader.read(context, context.getPackageName(), "PHONE_NUM"));
    }

}
