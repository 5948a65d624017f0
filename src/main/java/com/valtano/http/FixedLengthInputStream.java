/*
 * Counts remaining down as bytes pass through and caps each read at the bytes still owed, so it
 * never reads past the body; once the count reaches zero it reports end of stream, and a length of
 * 0 or less is an empty body.
 */
package com.valtano.http;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A response body of Content-Length bytes: ends there, and fails if the server stops sooner.
 */
class FixedLengthInputStream extends InputStream {

    private final InputStream in;

    private long              remaining;

    FixedLengthInputStream(InputStream in, long length) {

        this.in = in;
        this.remaining = length;
    }

    public int read() throws IOException {

        byte[] one = new byte[1];
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
    }

    public int read(byte[] b, int off, int len) throws IOException {

        if (remaining <= 0) {
            return -1;
        }
        if (len == 0) {
            return 0;
        }
        // With 10 bytes remaining a 4096-byte request reads at most 10, leaving whatever follows
        // on the connection unread.
        int n = in.read(b, off, (int)Math.min(len, remaining));
        if (n == -1) {
            throw new EOFException("Response body ended " + remaining + " bytes early");
        }
        remaining -= n;
        return n;
    }

    public int available() throws IOException {

        return (int)Math.min(in.available(), remaining);
    }
}
