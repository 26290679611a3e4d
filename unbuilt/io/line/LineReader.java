package io.line;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable
{
    public final InputStream stream;
    public final Charset charset;
    public byte[] buffer;
    public int pos;
    public int end;

    public LineReader(InputStream stream, int capacity, Charset charset)
    {
        if(stream == null || charset == null) throw new NullPointerException();
        // Zero passes this check; only a negative capacity is refused.
        if(capacity < 0) throw new IllegalArgumentException("capacity <= 0");
        // Only Charsets.DEFAULT is accepted.
        if(!(charset.equals(Charsets.DEFAULT)))
        {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.stream = stream;
        this.charset = charset;
        this.buffer = new byte[capacity];
    }

    /**
     * Constructs a new {@code LineReader} with a buffer of 8192 bytes.
     *
     * @param inputStream
     *            the input stream from which to read characters.
     * @param charset
     *            the encoding used to decode bytes
     * @throws NullPointerException
     *             if {@code inputStream == null} or {@code charset == null}
     * @throws IllegalArgumentException
     *             if {@code charset} is not supported
     */
    public LineReader(InputStream inputStream, Charset charset)
    {
        this(inputStream, 8192, charset);
    }

    /**
     * Closes this reader. This implementation closes the underlying stream
     * and releases the buffer. Nothing is done if this reader has already been
     * closed.
     *
     * @throws IOException
     *             if an error occurs while closing the reader.
     */
    @Override
    public void close() throws IOException
    {
        // A null buffer marks the reader closed, so a second close does nothing.
        synchronized (stream)
        {
            if (buffer != null)
            {
                buffer = null;
                stream.close();
            }
        }
    }

    /**
     * Returns the next line without its "\n" or "\r\n" ending, so "\r\n" alone gives an empty
     * string. At end of stream fillBuf throws EOFException.
     */
    public String readLine() throws IOException
    {
        synchronized (stream)
        {
            if (buffer == null)
            {
                throw new IOException("LineReader is closed");
            }
            // Read more data if buffer is empty
            if (pos >= end)
            {
                fillBuf();
            }
            // Try to find LF in the buffer
            for (int i = pos; i != end; ++i)
            {
                if (buffer[i] == '\n')
                {
                    int chpos;
                    // The i != pos check keeps the CR test inside the current line and never reads
                    // before pos.
                    if (i != pos && buffer[i - 1] == '\r')
                    {
                        chpos = i - 1;
                    }
                    else
                    {
                        chpos = i;
                    }
                    String res = new String(buffer, pos, chpos - pos,
                            charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            /*
             * Scanning for LF before hitting EOF was unsuccessful. Copy the
             * remaining buffer into a byte array, then append the rest of the
             * line.
             */
            ByteArrayOutputStream out = new ByteArrayOutputStream(
                    (end - pos) + 80)
            {
                @Override
                public String toString()
                {
                    // Strips a CR that ended up last, whether it closed an earlier chunk or came
                    // right before the LF.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1
                            : count;
                    try
                    {
                        return new String(buf, 0, length, charset.name());
                    }
                    catch(UnsupportedEncodingException e)
                    {
                        throw new AssertionError(e); // Since we control the
                                                     // charset this will never
                                                     // happen.
                    }
                }
            };
            while (true)
            {
                out.write(buffer, pos, end - pos);
                // Mark unfilled
                end = -1;

                // Read data in case a newline is still left in the stream
                fillBuf();

                // Search for the \n a 2nd time
                for (int i = 0; i != end; ++i)
                {
                    if (buffer[i] == '\n')
                    {
                        // pos is 0 here after fillBuf, so this copies buffer[0..i).
                        if (i != pos)
                        {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Reads new input data into the buffer. Call only with pos == end or end ==
     * -1, depending on the desired outcome if the function throws.
     */
    private void fillBuf() throws IOException
    {
        // read may return fewer bytes than asked for. Only -1 ends the stream.
        int result = stream.read(buffer, 0, buffer.length);
        if (result == -1)
        {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }
}
