/*
 * Holds a CompactMap from ClassKey to LoadPath and an atomic ClassKey slot. It also holds one
 * shared static LoadPath, EMPTY, which is built once when the class loads.
 */
package app.registry;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import collection.CompactMap;
import key.ClassKey;
import transcode.NoOpTranscoder;

public final class EngineCache {
    public final CompactMap<ClassKey, LoadPath<?, ?, ?>> cache = new CompactMap<ClassKey, LoadPath<?, ?, ?>>();
    public final AtomicReference<ClassKey> ref = new AtomicReference<ClassKey>();

    public static final LoadPath<?, ?, ?> EMPTY;
    static {
        List classes = Collections.emptyList();
        // EMPTY wraps a single DecodePath typed on Object throughout, with an empty decoder list
        // and a NoOpTranscoder.
        DecodePath<Object, Object, Object> path = new DecodePath<Object, Object, Object>(Object.class, Object.class, Object.class,
                classes, new NoOpTranscoder<>(), null);
        List<DecodePath<Object, Object, Object>> paths = Collections.singletonList(path);
        EMPTY = new LoadPath<Object, Object, Object>(Object.class, Object.class, Object.class, paths, null);
    }
}
