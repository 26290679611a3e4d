/*
 * Multipurpose holder whose two untyped fields, primary and secondary, mean different things
 * depending on the constructor used. Each method casts them to the types its role needs. In its
 * key role it builds a keyset from a key id, caches one instance per id, and exposes the public
 * key and decryption through Base64. In its queue role it links QueueNode items under the object's
 * monitor, with primary as head and secondary as tail. It also adapts task completion, a tile
 * provider delegate and a phone sign-in response. Calling a method that does not match the
 * constructor used throws ClassCastException.
 */
package app.connection;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.ad_2;
import com.google.android.gms.internal.firebase_auth_api.gc_2;
import com.google.android.gms.internal.firebase_auth_api.h3_2;
import com.google.android.gms.internal.firebase_auth_api.hd_2;
import com.google.android.gms.internal.firebase_auth_api.k1_2;
import com.google.android.gms.internal.firebase_auth_api.lf_2;
import com.google.android.gms.internal.firebase_auth_api.m3_2;
import com.google.android.gms.internal.firebase_auth_api.p3_2;
import com.google.android.gms.internal.firebase_auth_api.q3_2;
import com.google.android.gms.internal.firebase_auth_api.sa_2;
import com.google.android.gms.internal.firebase_auth_api.zzwv;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.crashlytics.internal.common.x_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.ReferenceQueue;
import java.security.GeneralSecurityException;
import java.util.concurrent.ConcurrentHashMap;

import encoding.DataEncoder;
import maps.TileSource;
import queue.QueueNode;
import serialization.ReportSerialization;
import tasks.CompletionListener;
import tasks.Task;
import tasks.TaskCompletionSource;
import tiles.TileProviderDelegate;
import transport.ScheduleCallback;

public final class CryptoHelper implements CompletionListener, hd_2, TileSource, ScheduleCallback {
    /**
     * Role-dependent value: the key id, the queue head, a task completion source, a tile provider
     * delegate, or an object from a two-argument constructor.
     */
    public Object primary;
    /**
     * Role-dependent companion: the key manager, the queue tail, a log, the tile options, or the
     * other constructor argument.
     */
    public Object secondary;
    /**
     * Shared key-role instance that getInstance reuses while its key id matches.
     */
    public static CryptoHelper instance;

    /**
     * With r equal to 6, both fields stay null, which is the empty state that enqueue and dequeue
     * expect. Any other value creates a concurrent map (capacity 16, load factor 0.75, concurrency
     * level 10) and a reference queue.
     */
    public CryptoHelper(int r) {
        switch(r){
            case 6:
                break;
            default:
                this.primary = new ConcurrentHashMap<>(16, 0.75f, 10);
                this.secondary = new ReferenceQueue<>();
                break;
        }
    }

    /**
     * Task role: onFailure later completes result with either an exception or log.
     */
    public CryptoHelper(TaskCompletionSource result, x_2 log) {
        primary = result;
        secondary = log;
    }

    public CryptoHelper(Object c, Object mailbox) {
        secondary = c;
        primary = mailbox;
    }

    /**
     * Tile role: keeps the options and the value TileOverlayOptions.zza returns for them, which
     * getTile casts to TileProviderDelegate.
     */
    public CryptoHelper(TileOverlayOptions options) {
        secondary = options;
        primary = TileOverlayOptions.zza(options);
    }

    /**
     * Reuses the cached helper only when its key id is the same reference or an equal string;
     * otherwise it builds a new helper and replaces the cache. Example: the cache holds id "a" and
     * a call arrives with "b", so a new helper is built. A later call with "a" then builds again,
     * because only one id is cached at a time.
     */
    public static CryptoHelper getInstance(Context context, String keyId) {
        if (instance == null || ((String) instance.primary != keyId
                && (instance.primary == null || !((String) instance.primary).equals(keyId)))) {
            instance = new CryptoHelper(context, keyId);
        }
        return instance;
    }

    /**
     * Processes a phone sign-in response along one of two paths, chosen by whether response.e is
     * empty.
     */
    @Override
    public final void d(ad_2 result) {
        lf_2 response = (lf_2) result;
        // When e is non-empty, status 17025 and a PhoneAuthCredential built from f and e are sent
        // to the callback instead of a token.
        if (!TextUtils.isEmpty(response.e)) {
            Status status = new Status(17025);
            gc_2 callback = (gc_2) ((androidx.navigation.h_2) this.secondary).b;
            PhoneAuthCredential credential = PhoneAuthCredential.zzc(response.f, response.e);
            // A RemoteException while sending is passed, with its message, to callback.b.b rather
            // than propagated.
            try {
                callback.a.h2(status, credential);
            } catch (RemoteException e) {
                Object[] args = new Object[0];
                callback.b.b("RemoteException when sending failure result.", e, args);
            }
            return;
        }
        // On the other path, b, a and c are wrapped into a token of type Bearer. The token,
        // response.d and the "phone" provider are then handed to sa_2.a along with primary as the
        // hd_2.
        zzwv token = new zzwv(response.b, response.a, Long.valueOf(response.c), "Bearer");
        sa_2.a((sa_2) ((androidx.navigation.h_2) this.secondary).d, (gc_2) ((androidx.navigation.h_2) this.secondary).b, (hd_2) this.primary, token, response.d, "phone");
        return;
    }

    /**
     * Removes the task source held in primary from the registry's pending listeners; the Task
     * argument is not consulted.
     */
    @Override
    public final void removeListener(Task task) {
        ((PendingResultRegistry) this.secondary).pendingListeners.remove((TaskCompletionSource) this.primary);
    }

    /**
     * Forwards the message unchanged to the hd_2 held in primary.
     */
    @Override
    public final void zza(String message) {
        ((hd_2) this.primary).zza(message);
    }

    /**
     * A non-null exception fails the task source; a null one completes it successfully with the
     * log object.
     */
    @Override
    public final void onFailure(Exception exception) {
        TaskCompletionSource result = (TaskCompletionSource) this.primary;
        x_2 log = (x_2) this.secondary;
        DataEncoder encoder = ReportSerialization.encoder;
        if (exception != null) {
            result.setException(exception);
        } else {
            result.setResult(log);
        }
    }

    /**
     * Writes the current key handle's public part into a byte stream, then returns it as Base64
     * with flag 8, which is Base64.URL_SAFE. On a security or I/O error it logs and returns null.
     */
    public final String getPublicKeyBase64() {
        ByteArrayOutputStream publicKeyBytesStream = new ByteArrayOutputStream();
        androidx.appcompat.app.o_2 publicKeySerializingWriterAdapter = new androidx.appcompat.app.o_2(5, publicKeyBytesStream);
        try {
            q3_2 keyManager = (q3_2) this.secondary;
            androidx.appcompat.app.o_2 handle;
            // The key manager is locked only while fetching the handle; serializing happens
            // outside the lock.
            synchronized (keyManager) {
                handle = keyManager.b.a();
            }
            handle.h().e(publicKeySerializingWriterAdapter);
        } catch (GeneralSecurityException | IOException e) {
            String valueOf = String.valueOf(e.getMessage());
            // Both branches log the same prefix; the split only skips concatenating an empty
            // message. A null message is logged as the text "null".
            Log.e("FirebearCryptoHelper", valueOf.length() != 0 ? "Exception encountered when attempting to get Public Key:\n".concat(valueOf) : new String("Exception encountered when attempting to get Public Key:\n"));
            return null;
        }
        return Base64.encodeToString(publicKeyBytesStream.toByteArray(), 8);
    }

    /**
     * Decodes URL-safe Base64, decrypts with the primitive from the current handle, and reads the
     * plaintext as UTF-8. Returns null on a security or encoding error. Malformed Base64 raises
     * IllegalArgumentException from Base64.decode, which is not caught here.
     */
    public final String decrypt(String encryptedString) {
        try {
            q3_2 keyManager = (q3_2) this.secondary;
            androidx.appcompat.app.o_2 handle;
            synchronized (keyManager) {
                handle = keyManager.b.a();
            }
            k1_2 cipher = (k1_2) handle.i();
            return new String(cipher.a(Base64.decode(encryptedString, 8)), "UTF-8");
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            String valueOf = String.valueOf(e.getMessage());
            Log.e("FirebearCryptoHelper", valueOf.length() != 0 ? "Exception encountered while decrypting bytes:\n".concat(valueOf) : new String("Exception encountered while decrypting bytes:\n"));
            return null;
        }
    }

    /**
     * Key-role constructor: stores keyId in primary and stores the built key manager in secondary.
     * If setup fails, it only logs and secondary stays null.
     */
    public CryptoHelper(Context context, String keyId) {
        this.primary = keyId;
        try {
            h3_2.a();
            p3_2 builder = new p3_2();
            builder.a(context, String.format("com.google.firebase.auth.api.crypto.%s", keyId));
            builder.b(m3_2.a);
            String keyUri = String.format("android-keystore://firebear_master_key_id.%s", keyId);
            // This format always yields the required prefix, so the check holds for every keyId.
            if (!keyUri.startsWith("android-keystore://")) {
                throw new IllegalArgumentException("key URI must start with android-keystore://");
            }
            builder.b = keyUri;
            this.secondary = builder.c();
        } catch (GeneralSecurityException | IOException e) {
            String valueOf3 = String.valueOf(e.getMessage());
            Log.e("FirebearCryptoHelper", valueOf3.length() != 0 ? "Exception encountered during crypto setup:\n".concat(valueOf3) : new String("Exception encountered during crypto setup:\n"));
        }
    }

    /**
     * Appends m at the tail. When the queue is empty, m becomes both head and tail. A head without
     * a tail is an inconsistent state, so it throws.
     */
    public final synchronized void enqueue(QueueNode m) {
        if (((QueueNode) this.secondary) != null) {
            ((QueueNode) this.secondary).next = m;
            this.secondary = m;
        } else if (((QueueNode) this.primary) == null) {
            this.secondary = m;
            this.primary = m;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }
        // Wakes any thread blocked in take() waiting for a node.
        notifyAll();
    }

    public final Tile getTile(int i, int i2, int i3) {
        try {
            return ((TileProviderDelegate) primary).getTile(i, i2, i3);
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * Removes and returns the head, or returns null when the queue is empty. Example: with A then
     * B queued, the first call returns A and leaves B as the head. The second call returns B and
     * also clears the tail, so the next enqueue sees both fields null.
     */
    public final synchronized QueueNode dequeue() {
        QueueNode temp = (QueueNode) this.primary;
        // The assignment inside the condition advances the head; the tail is cleared only when
        // that leaves the queue empty.
        if (((QueueNode) this.primary) != null && (this.primary = ((QueueNode) this.primary).next) == null) {
            this.secondary = null;
        }
        return temp;
    }

    /**
     * Waits at most one second, and only once, if the queue is empty. It can still return null
     * after a timeout or a wakeup with no node, so callers must handle null.
     */
    public final synchronized QueueNode take() throws InterruptedException {
        if (((QueueNode) this.primary) == null) {
            wait(1000);
        }
        return dequeue();
    }
}
