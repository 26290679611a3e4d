/*
 * Both public methods lock the instance and work over the same keys list and entries map.
 * getOrCreateEntries registers a bucket and hands out its list, and getEncoders reads every bucket
 * to collect output classes.
 */
package app.registry;

import codec.TypeDecoder;

/* Keeps typed entries grouped by bucket name, in the order the buckets were first requested. */
public final class ModelRegistry {
    public final java.util.ArrayList<String> keys = new java.util.ArrayList<String>();
    public final java.util.HashMap<String, java.util.List<ModelEntry<?, ?>>> entries =
            new java.util.HashMap<String, java.util.List<ModelEntry<?, ?>>>();

    public final synchronized java.util.ArrayList getEncoders(Class<?> inputClass, Class<?> dataClass) {
        java.util.ArrayList<Class<?>> out = new java.util.ArrayList<Class<?>>();
        for (String key : keys) {
            java.util.List<ModelEntry<?, ?>> values = entries.get(key);
            // getOrCreateEntries adds a key and its list together, so this only skips keys that
            // reached the public list some other way.
            if (values == null) continue;
            for (ModelEntry<?, ?> entry : values) {
                // Each output class is added at most once. An entry from Object to String matches
                // a query for String and CharSequence.
                if (entry.inputClass.isAssignableFrom(inputClass) && dataClass.isAssignableFrom(entry.outputClass) && !out.contains(entry.outputClass)) {
                    out.add(entry.outputClass);
                }
            }
        }
        return out;
    }

    public static final class ModelEntry<T, R> {
        public final Class<T> inputClass;
        public final Class<R> outputClass;
        public final TypeDecoder<T, R> modelLoader;
        public ModelEntry(Class<T> input, Class<R> output, TypeDecoder<T, R> loader) {
            this.inputClass = input;
            this.outputClass = output;
            this.modelLoader = loader;
        }
    }

    public final synchronized java.util.List<ModelEntry<?, ?>> getOrCreateEntries(String key) {
        if (!keys.contains(key)) {
            keys.add(key);
        }
        // The stored list itself is returned, so entries a caller adds to it show up in later
        // getEncoders results.
        java.util.List<ModelEntry<?, ?>> list = entries.get(key);
        if (list == null) {
            list = new java.util.ArrayList<ModelEntry<?, ?>>();
            entries.put(key, list);
        }
        return list;
    }
}
