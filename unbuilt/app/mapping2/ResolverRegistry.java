/*
 * Builds a TypeResolvingList of property readers that holds one MapPropertyResolver, added when a
 * registry is constructed.
 */
package app.mapping2;

import reader.PropertyReader;

import org.modelmapper.internal.TypeResolvingList;

/** Includes all value resolvers. */
public final class ResolverRegistry {
    /** Map of resolvers. */
    public final TypeResolvingList<PropertyReader<?>> resolvers = new TypeResolvingList(PropertyReader.class);

    public ResolverRegistry() {
        resolvers.add(new MapPropertyResolver());
    }
}
