package com.unicom.plugin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * 描述：从输入流中读取行内容。
 */

public class LineReader implements Closeable {
    private static final byte NEW_LINE_CHAR = 10;
    private static final byte CR_CHAR = 13;

    public final InputStream inputStream;
    public final Charset charset;
    public byte[] buffer;
    public int bufferStart;
    public int bufferEnd;

    /**
     * Constructs a new {@code LineReader} with the default capacity.
     *
     * @param inputStream the {@code InputStream} to read data from.
     * @param charset     the encoding used for decoding bytes from the stream.
     * @throws NullPointerException     if {@code inputStream} or {@code charset} is {@code
     *                                  null}.
     * @throws IllegalArgumentException if the specified charset is not supported.
     */
    public LineReader(InputStream inputStream, Charset charset) {
        if (inputStream == null || charset == null) {
            throw new NullPointerException();
        }
        // Only US-ASCII is accepted; any other charset is rejected.
        if (!charset.equals(StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.inputStream = inputStream;
        this.charset = charset;
        // Lines longer than 8192 bytes are accumulated in a ByteArrayOutputStream across refills.
        this.buffer = new byte[8192];
    }

    /**
     * Reads new input data into the buffer.
     */
    public final void fillBuffer() throws IOException {
        // Overwrites the whole buffer. At end of stream it throws EOFException, so a trailing line
        // without LF is never returned.
        int res = this.inputStream.read(this.buffer, 0, this.buffer.length);
        if (res != -1) {
            this.bufferStart = 0;
            this.bufferEnd = res;
        } else {
            throw new EOFException();
        }
    }

    /**
     * Returns the next line, loading more data from the input stream if needed.
     *
     * @return the next line of text from this reader.
     * @throws IOException if the {@code LineReader} is closed, the end of the
     *                     stream has been reached or some other I/O error occurs.
     */
    public String readLine() throws IOException {
        // Locks on the stream that close also uses, so reading and closing never interleave.
        synchronized (this.inputStream) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (this.bufferStart >= this.bufferEnd) {
                // Read more data if buffer is empty
                fillBuffer();
            }
            // Find the LF char; if it is not present, copy the rest of the buffer to
            // the out ByteArrayOutputStream and go back to filling the buffer.  when
            // we're done, return the line.
            int pos = this.bufferStart;
            while (pos != this.bufferEnd) {
                if (this.buffer[pos] != NEW_LINE_CHAR) {
                    pos++;
                    continue;
                }
                // a new line char was found; strip the CR if present
                int lineEnd = pos;
                // A CR is only stripped here when it sits in the same buffer as the LF. A CR at
                // the end of an earlier chunk is dropped in toString instead.
                if (pos != this.bufferStart
                        && this.buffer[pos - 1] == CR_CHAR) {
                    lineEnd = pos - 1;
                }
                String result = new String(this.buffer,
                        this.bufferStart,
                        lineEnd - this.bufferStart,
                        this.charset.name());
                this.bufferStart = pos + 1;
                return result;
            }

            // Capacity is the leftover byte count plus 80.
            ByteArrayOutputStream out = new ByteArrayOutputStream(
                    (this.bufferEnd - this.bufferStart) + 80) {
                /**
                 * Decodes the collected bytes, dropping a trailing CR.
                 */
                @Override
                public String toString() {
                    // Example: a chunk ends "ab\r" and the next starts with "\n". out holds
                    // "ab\r", nothing more is written, and this returns "ab".
                    int length = (this.count > 0
                            && this.buf[this.count - 1] == CR_CHAR ? this.count - 1
                            : this.count);
                    try {
                        return new String(this.buf,
                                0,
                                length,
                                LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            for (;;) {
                out.write(this.buffer,
                        this.bufferStart,
                        this.bufferEnd - this.bufferStart);
                // Mark unfilled
                this.bufferEnd = -1;
                fillBuffer();
                // search for terminator
                for (pos = this.bufferStart; pos != this.bufferEnd; pos++) {
                    if (this.buffer[pos] == NEW_LINE_CHAR) {
                        // Bytes are written only when the LF is not the chunk's first byte.
                        if (pos != this.bufferStart) {// at least one char
                            // in this line
                            out.write(this.buffer, this.bufferStart, pos
                                    - this.bufferStart);
                        }
                        this.bufferStart = pos + 1;
                        return out.toString(); // return current line
                    }
                }
            }
        }
    }

    /**
     * Closes this reader and the underlying input stream.
     *
     * @throws IOException if an error occurs while closing the underlying {@code
     *                     InputStream}.
     */
    @Override
    public void close() throws IOException {
        // Idempotent: a null buffer marks the reader closed. Later close calls do nothing, and
        // readLine throws IOException.
        synchronized (this.inputStream) {
            if (this.buffer != null) {
                this.buffer = null;
                this.inputStream.close();
            }
        }
    }
}
