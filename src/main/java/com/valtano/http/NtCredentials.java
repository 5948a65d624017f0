package com.valtano.http;

/**
 * <p>NT user name and password credentials.</p>
 *
 */
public class NtCredentials extends UsernamePasswordCredentials implements Credentials {
    /**
     * Host
     */
    protected String host;

    /**
     * Domain
     */
    protected String domain;

    /**
     * Default constructor
     */
    public NtCredentials() {
        super();
    }

    /**
     *
     * @param username
     * @param password
     * @param host
     * @param domain
     */
    public NtCredentials(
        String username,
        String password,
        String host,
        String domain) {
        super(username, password);
        this.host = host;
        this.domain = domain;
    }

    /**
     * Get the host
     * @return String host
     */
    public String getHost() {
        return host;
    }

    /**
     * Get the domain
     * @return String domain
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Returns the domain prefixed to the user name when a domain is set, otherwise the plain user
     * name. getUserName still returns the bare user.
     */
    String getUser() {
        if (domain == null)
            return super.getUser();
        
        // Prefix the user name with the domain
        return domain + "\\" + super.getUser();
    }
    
    /**
     * The password part comes from the superclass toString, which hides it unless
     * LogUtils.showPasswords is set.
     */
    public String toString() {
        return "Host: " + host + " Domain: " + domain + " " + super.toString();
    }

}
