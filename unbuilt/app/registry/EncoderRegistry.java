/*
 * Keeps an ordered list of entries, each pairing a class with the DataEncoder for that type; no
 * lookup logic lives here.
 */
package app.registry;

import codec.DataEncoder;

public final class EncoderRegistry {
    public final java.util.ArrayList<EncoderEntry<?>> entries = new java.util.ArrayList<EncoderEntry<?>>();

    public static final class EncoderEntry<T> {
        public final Class<T> type;
        public final DataEncoder<T> encoder;
        public EncoderEntry(Class<T> cls, DataEncoder<T> enc) {
            this.type = cls;
            this.encoder = enc;
        }
    }
}
