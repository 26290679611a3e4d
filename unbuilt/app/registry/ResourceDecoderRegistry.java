/*
 * Finds a ResourceHandler by walking the registered entries in list order. It returns the first
 * entry whose class is the requested class or one of its supertypes, or null when none matches.
 */
package app.registry;

import codec.ResourceHandler;

public final class ResourceDecoderRegistry {
    public final java.util.ArrayList<DecoderEntry<?>> decoders = new java.util.ArrayList<DecoderEntry<?>>();

    public final synchronized <Z> ResourceHandler<Z> getDecoder(Class<Z> dataClass) {
        for (DecoderEntry<?> entry : decoders) {
            // List order decides ties: an Object entry listed before a String entry wins a String
            // query.
            if (entry.dataClass.isAssignableFrom(dataClass)) {
                return (ResourceHandler<Z>) entry.decoder;
            }
        }
        return null;
    }

    public static final class DecoderEntry<T> {
        public final Class<T> dataClass;
        public final ResourceHandler<T> decoder;
        public DecoderEntry(Class<T> cls, ResourceHandler<T> dec) {
            this.dataClass = cls;
            this.decoder = dec;
        }
    }
}
