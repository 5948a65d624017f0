/*
 * Reads a response stream fully into UTF-8 text for the connector's calls and closes it whether or
 * not reading succeeds.
 */
package pl.telleza.epromak.epmpluspush.connector.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers shared by the login and plain HTTP calls of the connector.
 */
public class Utils {

    private Utils() {
    }

    /**
     * Reads the stream to its end and returns it as UTF-8 text. The stream is closed afterwards; a
     * null stream gives an empty text.
     */
    public static String getResposeText(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            // readAllBytes blocks until the end of the stream, and the finally block closes it
            // even when reading fails.
            return new String(in.readAllBytes(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
