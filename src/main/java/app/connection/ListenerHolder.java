/*
 * Generic holder with a nested ListenerKey type; a key always equals itself and is never equal to
 * an object that is not a ListenerKey.
 */
package app.connection;

public final class ListenerHolder<L> {
    public static final class ListenerKey<L> {
        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;

            if (o instanceof ListenerKey) {
                throw null;
            }

            return false;
        }

        @Override
        public final int hashCode() {
            System.identityHashCode(null);
            throw null;
        }
    }
}
