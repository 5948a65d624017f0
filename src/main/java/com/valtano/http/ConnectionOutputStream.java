/*
 * Abstract request body stream: subclasses implement the writes and finish, while this base
 * flushes, closes once and turns IOExceptions into unchecked exceptions tied to the connection.
 * close calls finish(false) before flushing or closing output, so the body's ending reaches the
 * socket.
 */
package com.valtano.http;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base of the request body streams. Subclasses frame what is written (chunked, fixed length or
 * raw) onto output, the connection's socket stream. Closing ends the body through finish and
 * leaves the socket open when keepOpen is set, since the response is read from it afterwards.
 */
public abstract class ConnectionOutputStream extends OutputStream {

    protected OutputStream      output;

    protected HttpURLConnection connection;

    protected boolean           keepOpen;

    private boolean             closed;

    public ConnectionOutputStream(OutputStream out, HttpURLConnection conn,
                                  boolean keepOpen) {
        this.output = out;
        this.connection = conn;
        this.keepOpen = keepOpen;
    }

    /**
     * Writes whatever ends the body. complete is true when the body needs no ending, for example
     * when the request is being abandoned.
     */
    public abstract void finish(boolean complete) throws IOException;

    /**
     * For the write methods that cannot throw IOException: the output is marked invalid, so the
     * request is not completed, and the failure goes on unchecked with ex as its cause.
     */
    protected void handleIOException(IOException ex) {

        connection.setOutputValid(false);
        HttpRuntimeException rex = new HttpRuntimeException();
        rex.initCause(ex);
        throw rex;
    }

    public void flush() throws IOException {

        output.flush();
    }

    /**
     * Ends the body once; later calls do nothing.
     */
    public void close() throws IOException {

        if (closed) {
            return;
        }
        // The flag is set before finish runs, so a finish that throws is not run again by a later
        // close.
        closed = true;
        finish(false);
        // Flushing pushes the buffered body bytes to the socket without closing it.
        if (keepOpen) {
            output.flush();
        } else {
            output.close();
        }
    }
}
