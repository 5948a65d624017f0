/*
 * Looks up credentials for a server or a proxy by realm, host and auth type.
 */
package com.valtano.http;

public interface CredentialsProvider {

    Credentials getCredentials(String realm, String host, int authType);

    Credentials getProxyCredentials(String realm, String host, int authType);
}
