/*
 * HTTP failure carrying the response code and an optional location. The two-argument constructor
 * leaves location null, and toString then prints "location: null".
 */
package com.valtano.http;

/**
 * An HttpException that carries the response code and the location, if any.
 */
public class ResponseCodeException extends HttpException {

    protected int     responseCode;

    protected String  location;

    public ResponseCodeException(String message, int responseCode) {

        this(message, responseCode, null);
    }

    public ResponseCodeException(String message, int responseCode,
            String location) {

        super(message);
        this.responseCode = responseCode;
        this.location = location;
    }

    public String toString() {

        return getMessage() + " responseCode: " + responseCode + " location: "
               + location;
    }

}
