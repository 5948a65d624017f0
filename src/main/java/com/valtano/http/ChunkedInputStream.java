/*
 * Reads chunk headers lazily: whenever the current chunk is used up, read asks nextChunk for the
 * next size, then passes through at most the bytes still left in that chunk. chunkRemaining,
 * started and eof carry the position between calls. After the zero chunk and its trailer are
 * consumed every read returns -1, and the underlying stream is left just past the body.
 */
package com.valtano.http;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a chunked response body (the reverse of ChunkedOutputStream): each chunk is its length
 * in hex (extensions after ';' ignored), CRLF, the data, CRLF; a zero length chunk and the
 * trailer lines up to an empty line end the body.
 */
class ChunkedInputStream extends InputStream {

    private final InputStream in;

    private long              chunkRemaining;

    private boolean           started;

    private boolean           eof;

    ChunkedInputStream(InputStream in) {

        this.in = in;
    }

    private boolean nextChunk() throws IOException {

        // The CRLF closing the previous chunk's data is consumed here, before the next size line;
        // the first chunk has none, which is what started tracks.
        if (started && HttpURLConnection.readLine(in).length() != 0) {
            throw new HttpException("Chunk data not followed by CRLF");
        }
        started = true;
        String line = HttpURLConnection.readLine(in);
        int semi = line.indexOf(';');
        if (semi >= 0) {
            line = line.substring(0, semi);
        }
        long size;
        try {
            // A line such as "1a;name=x" is cut to "1a" and read as 26 bytes.
            size = Long.parseLong(line.trim(), 16);
        } catch (NumberFormatException ex) {
            throw new HttpException("Invalid chunk size: " + line);
        }
        if (size == 0) {
            // Skip the trailer
            while (HttpURLConnection.readLine(in).length() > 0) {
            }
            eof = true;
            return false;
        }
        chunkRemaining = size;
        return true;
    }

    public int read() throws IOException {

        byte[] one = new byte[1];
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
    }

    public int read(byte[] b, int off, int len) throws IOException {

        // Even a zero-length read moves to the next chunk header when the current chunk is used
        // up, and returns -1 once the body has ended.
        if (eof || (chunkRemaining == 0 && !nextChunk())) {
            return -1;
        }
        if (len == 0) {
            return 0;
        }
        // The read is capped at the chunk boundary so the CRLF and the next size line are never
        // handed out as data.
        int n = in.read(b, off, (int)Math.min(len, chunkRemaining));
        if (n == -1) {
            throw new EOFException("Response body ended inside a chunk");
        }
        chunkRemaining -= n;
        return n;
    }

    public int available() throws IOException {

        // Capped at the current chunk, so between chunks this reports 0 even when header bytes are
        // waiting.
        return eof ? 0 : (int)Math.min(in.available(), chunkRemaining);
    }
}
