/*
 * Passes body bytes straight through while counting them, then checks at finish that the count
 * equals the declared length. On a mismatch it marks the connection's output invalid and throws an
 * HttpException reporting both numbers.
 */
package com.valtano.http;

import com.valtano.logging.Log2;
import com.valtano.util.LogUtils;
import java.io.IOException;
import java.io.OutputStream;

/**
 * FixedLengthOutputStream
 * 
 */
public class FixedLengthOutputStream extends ConnectionOutputStream {
    private static final Log2 log              = LogUtils.getLogger();

    /**
     * Counts only writes that return normally: each increment follows its write, so a write that
     * throws leaves the count unchanged.
     */
    private long                    bytesWritten;

    protected long                  expectedLength;

    /**
     * Constructor.
     * 
     * @param out
     * @param conn
     * @param keepOpen
     */
    public FixedLengthOutputStream(OutputStream out, HttpURLConnection conn,
                                   boolean keepOpen, long length) {
        super(out, conn, keepOpen);
        // The length is only compared at finish, never enforced during writes, so extra bytes
        // still pass through and show up only as a mismatch.
        expectedLength = length;
    }

    public void write(int b) {

        try {
            output.write(b);
            bytesWritten++;
        } catch (IOException ex) {
            handleIOException(ex);
        }
    }

    public void write(byte[] b) {

        try {
            output.write(b, 0, b.length);
            bytesWritten += b.length;
        } catch (IOException ex) {
            handleIOException(ex);
        }
    }

    public void write(byte[] b, int off, int len) {

        try {
            output.write(b, off, len);
            bytesWritten += len;
        } catch (IOException ex) {
            handleIOException(ex);
        }
    }

    /**
     * @see ConnectionOutputStream#finish
     */
    public void finish(boolean complete) throws HttpException {

        if (!complete) {

            // Example: with 100 expected and 60 written, the message reads "bytes written: 60
            // requested size: 100". The check runs only when complete is false.
            if (bytesWritten != expectedLength) {
                connection.setOutputValid(false);
                throw new HttpException(
                        "Streaming fixed length mismatch: bytes written: "
                                + bytesWritten + " requested size: " + expectedLength);
            }

        }

    }

}
