/*
 * Rebuilds a ProxyResponse from a SafeParcel by the same loop. It reads each field header up to
 * the end offset, picks the value by field id, then verifies the end and passes the values to the
 * constructor.
 */
package app.proxy;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any field missing from the parcel stays 0 or null in the built response.
        int statusCode = 0;
        int versionCode = 0;
        int playServicesStatusCode = 0;
        PendingIntent pendingIntent = null;
        Bundle headers = null;
        byte[] body = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits are the field id. Id 1 fills playServicesStatusCode, 2
            // pendingIntent, 3 statusCode, 4 headers, 5 body and 1000 versionCode; any other id is
            // skipped.
            int fieldId = 65535 & readInt;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                if (fieldId != 1000) {
                                    SafeParcelReader.skipUnknownField(parcel, readInt);
                                } else {
                                    versionCode = SafeParcelReader.readInt(parcel, readInt);
                                }
                            } else {
                                body = SafeParcelReader.createByteArray(parcel, readInt);
                            }
                        } else {
                            headers = SafeParcelReader.createBundle(parcel, readInt);
                        }
                    } else {
                        statusCode = SafeParcelReader.readInt(parcel, readInt);
                    }
                } else {
                    pendingIntent = SafeParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                }
            } else {
                playServicesStatusCode = SafeParcelReader.readInt(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor's argument order differs from field id order, so a new field must be
        // added both to the branch chain and to this argument list.
        return new ProxyResponse(versionCode, playServicesStatusCode, pendingIntent, statusCode, headers, body);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProxyResponse[size];
    }
}
