/*
 * Reads maps keyed by string as property sources: the property names are the map's keys, and each
 * looked-up value is wrapped in a MapValueNode when it is itself a map, or else in a
 * ScalarValueNode.
 */
package app.mapping2;

import reader.PropertyReader;

import java.util.Map;
import java.util.Set;

/**
 * Reads property names and members from maps.
 */
public final class MapPropertyResolver implements PropertyReader {

    @Override
    public Set<String> propertyNames(final Object source) {
        return ((Map<String, Object>) source).keySet();
    }

    @Override
    public Member<Map<String, Object>> member(final Object source,
            final String propertyName) {
        final Object value = ((Map<String, Object>) source).get(propertyName);

        if (value instanceof Map<?, ?>) {
            return (Member<Map<String, Object>>) new MapValueNode(this, value);
        } else {
            // A missing key or a null value is typed as Object.class, while a value of 5 is typed
            // as Integer.
            final Class<?> type = value != null ? value.getClass() : Object.class;
            return (Member<Map<String, Object>>) new ScalarValueNode(this, type);
        }
    }
}
