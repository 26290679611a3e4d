/*
 * Rebuilds a ProxyRequest from a SafeParcel. It reads field headers until the object's end offset
 * and dispatches on the field id to fill url, method, timeout, body, headers and version. Finally
 * it checks that the parcel ended where the header said.
 */
package app.proxy;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults, so the ProxyRequest is built with 0
        // or null in their place.
        int versionCode = 0;
        int httpMethod = 0;
        String url = null;
        byte[] body = null;
        Bundle headers = null;
        long timeoutMillis = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits choose the field: a header int 0x00080003 masks to 3 and is
            // read as the timeout.
            int fieldId = 65535 & readInt;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                if (fieldId != 1000) {
                                    // Unknown ids are skipped rather than rejected, so parcels
                                    // carrying extra fields still decode.
                                    SafeParcelReader.skipUnknownField(parcel, readInt);
                                } else {
                                    versionCode = SafeParcelReader.readInt(parcel, readInt);
                                }
                            } else {
                                headers = SafeParcelReader.createBundle(parcel, readInt);
                            }
                        } else {
                            body = SafeParcelReader.createByteArray(parcel, readInt);
                        }
                    } else {
                        timeoutMillis = SafeParcelReader.readLong(parcel, readInt);
                    }
                } else {
                    httpMethod = SafeParcelReader.readInt(parcel, readInt);
                }
            } else {
                url = SafeParcelReader.createString(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ProxyRequest(versionCode, url, httpMethod, timeoutMillis, body, headers);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProxyRequest[size];
    }
}
