/*
 * Frames every body write as an HTTP/1.1 chunk: the length in hexadecimal, CRLF, the bytes, then
 * CRLF. Single-byte writes are refused after marking the connection's output invalid.
 * finish(false) emits the terminating zero-length chunk.
 */
package com.valtano.http;

import com.valtano.logging.Log2;
import com.valtano.util.ByteUtil;
import com.valtano.util.LogUtils;
import java.io.IOException;
import java.io.OutputStream;

/**
 * ChunkedOutputStream
 * 
 */
public class ChunkedOutputStream extends ConnectionOutputStream {
    private static final Log2 log                = LogUtils.getLogger();

    /**
     * How to indicated a zero size chunk
     */
    private static final byte[]     ZERO_CHUNK         = new byte[] { '0' };

    /**
     * Constructor.
     * 
     * @param out
     * @param conn
     * @param keepOpen
     */
    public ChunkedOutputStream(OutputStream out, HttpURLConnection conn,
                               boolean keepOpen) {
        super(out, conn, keepOpen);
    }

    public void write(int b) {

        // The flag is set before the exception leaves, so it holds even though nothing was
        // written.
        connection.setOutputValid(false);
        throw new IllegalStateException(
                "Cannot use write(int)  on a chunked stream; if you "
                        + "must, wrap this stream in a BufferedOutputStream()");

    }

    public void write(byte[] b) {

        write(b, 0, b.length);
    }

    public void write(byte[] b, int off, int len) {

        // A zero size chunk would end the body
        if (len == 0) {
            return;
        }
        try {
            // Chunk header: a 26-byte write produces "1a" in ASCII, followed by CRLF. The CRLF
            // after the data closes the chunk, so a body is a run of these chunks.
            output.write(Integer.toHexString(len).getBytes("US-ASCII"));
            output.write(ByteUtil.CRLF, 0, ByteUtil.CRLF.length);

            output.write(b, off, len);
            output.write(ByteUtil.CRLF, 0, ByteUtil.CRLF.length);
        } catch (IOException ex) {
            handleIOException(ex);
        }
    }

    /**
     * @see ConnectionOutputStream#finish
     */
    public void finish(boolean complete) throws IOException {

        // The terminator is written only when complete is false: "0" and CRLF form the last-chunk
        // line, and the second CRLF ends an empty trailer section. With complete true nothing is
        // written.
        if (!complete) {
          output.write(ZERO_CHUNK, 0, ZERO_CHUNK.length);
          output.write(ByteUtil.CRLF, 0, ByteUtil.CRLF.length);
          output.write(ByteUtil.CRLF, 0, ByteUtil.CRLF.length);
          
        }
    }

}
