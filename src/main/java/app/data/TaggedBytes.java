/*
 * Carries an int type alongside raw bytes. asString() decodes them with the platform default
 * charset, or returns null when bytes is null.
 */
package app.data;

public final class TaggedBytes {
    public final byte[] bytes;
    public final int type;

    public TaggedBytes(int type, byte[] bytes) {
        this.type = type;
        this.bytes = bytes;
    }

    public final String asString() {
        byte[] bytes = this.bytes;
        if (bytes == null) {
            return null;
        }
        return new String(bytes);
    }
}
