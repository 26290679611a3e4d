/*
 * Wraps a stream and caps how many bytes can be read or skipped from it. Each read and skip counts
 * down remaining, and end of stream is reported once it reaches zero. mark and reset save and
 * restore that count together with the wrapped stream's position.
 */
package app.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BoundedInputStream extends FilterInputStream {
    public long markPosition;
    public long remaining;

    public BoundedInputStream(InputStream inputStream) {
        super(inputStream);
        // -1 means no mark is set, and reset() refuses until mark() records a count.
        this.markPosition = -1L;
        inputStream.getClass();
        // At most 1 MiB plus one byte may be read
        this.remaining = 1048577L;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int available() throws IOException {
        // Capped so callers never see more available bytes than the limit still allows.
        return (int) Math.min(this.in.available(), this.remaining);
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized void mark(int readLimit) {
        this.in.mark(readLimit);
        this.markPosition = this.remaining;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read() throws IOException {
        // At the limit this returns -1 without touching the wrapped stream, so bytes past the
        // limit stay unread. A caller that receives 1048577 bytes knows the source held more than
        // 1,048,576.
        if (this.remaining == 0) {
            return -1;
        }
        int read = this.in.read();
        if (read != -1) {
            this.remaining--;
        }
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized void reset() throws IOException {
        if (!this.in.markSupported()) {
            throw new IOException("Mark not supported");
        }
        if (this.markPosition != -1) {
            this.in.reset();
            this.remaining = this.markPosition;
        } else {
            throw new IOException("Mark not set");
        }
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final long skip(long count) throws IOException {
        long min = Math.min(count, this.remaining);
        long skip = this.in.skip(min);
        this.remaining -= skip;
        return skip;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        long remaining = this.remaining;
        if (remaining == 0) {
            return -1;
        }
        // Requests are shrunk to what remains: length 8192 with 100 left reads at most 100 bytes.
        int read = this.in.read(buffer, offset, (int) Math.min(length, remaining));
        if (read == -1) {
            return -1;
        }
        this.remaining -= read;
        return read;
    }
}
