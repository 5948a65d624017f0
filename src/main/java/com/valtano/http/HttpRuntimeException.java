/*
 * Unchecked exception with no members beyond those of RuntimeException.
 */
package com.valtano.http;

public class HttpRuntimeException extends RuntimeException {

}
