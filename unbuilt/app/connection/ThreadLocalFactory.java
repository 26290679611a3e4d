/*
 * ThreadLocal whose first value on each thread depends on type. 0 gives Boolean.FALSE, 1 gives an
 * AES/ECB/NOPADDING Cipher from v7_2.e.a, and any other type gives a SecureRandom. Each thread
 * therefore holds its own instance.
 */
package app.connection;

import com.google.android.gms.internal.firebase_auth_api.v7_2;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;

public final class ThreadLocalFactory extends ThreadLocal {
    public final int type;

    public ThreadLocalFactory(int type) {
        super();
        this.type = type;
    }

    @Override
    public final Object initialValue() {
        switch (type) {
            case 0:
                return Boolean.FALSE;
            case 1:
                try {
                    return (Cipher) v7_2.e.a("AES/ECB/NOPADDING");
                } catch (GeneralSecurityException e) {
                    // The checked failure is rethrown unchecked because initialValue cannot
                    // declare checked exceptions.
                    throw new IllegalStateException(e);
                }
            default:
                Random rnd = new SecureRandom();
                rnd.nextLong(); // Force seeding
                return rnd;
        }
    }
}
