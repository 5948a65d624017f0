package com.valtano.http;

/**
 * Credentials for a server or a proxy, as supplied by a CredentialsProvider.
 */
public interface Credentials {

}
