/*
 * Declares only two fields: a shared atomic ClassKey slot and a CompactMap from ClassKey to lists
 * of classes.
 */
package app.registry;

import java.util.concurrent.atomic.AtomicReference;

import collection.CompactMap;
import key.ClassKey;

public final class ClassRegistry {
    public final AtomicReference<ClassKey> ref = new AtomicReference<ClassKey>();
    public final CompactMap<ClassKey, java.util.List<Class<?>>> cache = new CompactMap<>();
}
