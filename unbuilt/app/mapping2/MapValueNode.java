package app.mapping2;

import reader.PropertyReader;

import java.util.Map;

/** Node for {@link java.util.Map}. */
public final class MapValueNode extends PropertyReader.Member {
    /** The resolver. */
    public final MapPropertyResolver owner;

    /** The value. */
    public final Object value;

    /** @param owner to set. @param value to set. */
    public MapValueNode(final MapPropertyResolver owner,
            final Object value) {
        // Reports Map.class as the type whatever the concrete map class is.
        super(Map.class);
        this.owner = owner;
        this.value = value;
    }

    @Override
    public Object get(final Object object, final String name) {
        // Throws ClassCastException when the object is not a map. A missing key yields null.
        Map<?, ?> properties = (Map<?, ?>) object;

        return properties.get(name);
    }

    @Override
    public Object source() {
        // Only built by the resolver with map values, so this cast holds there.
        return (Map<?, ?>) value;
    }
}
