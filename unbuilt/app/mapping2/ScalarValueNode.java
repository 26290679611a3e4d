package app.mapping2;

import reader.PropertyReader;

import java.util.Map;

/** Scalar value node.  */
public final class ScalarValueNode extends PropertyReader.Member {
    /** The resolver. */
    public final MapPropertyResolver owner;

    /** @param owner to set. @param type to set. */
    public ScalarValueNode(final MapPropertyResolver owner, final Class type) {
        // The resolver passes the value's class, or Object.class for null or missing values.
        super(type);
        this.owner = owner;
    }

    @Override
    public Object get(final Object object, final String name) {
        Map<?, ?> properties = (Map<?, ?>) object;

        return properties.get(name);
    }

    @Override
    public Object source() {
        // Scalars have no nested source to descend into.
        return null;
    }
}
