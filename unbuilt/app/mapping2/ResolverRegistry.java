package app.mapping2;

import reader.PropertyReader;

import org.modelmapper.internal.y_2;

/** Includes all value resolvers. */
public final class ResolverRegistry {
    /** Map of resolvers. */
    public final y_2<PropertyReader<?>> resolvers = new y_2(PropertyReader.class);

    public ResolverRegistry() {
        // Only the map resolver is registered here.
        resolvers.d(new MapPropertyResolver());
    }
}
