/*
 * Checked exception carrying only a message; readResponse rethrows it at once instead of retrying,
 * unlike other IOExceptions.
 */
package com.valtano.http;

import java.io.IOException;

/**
 * An I/O failure at the HTTP level: a malformed response, a request that could not be sent
 * whole, or (as ResponseCodeException) an error response code.
 */
public class HttpException extends IOException {

    public HttpException(String message) {

        super(message);
    }
}
