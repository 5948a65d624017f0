/*
 * Holds a user name and password, and builds credentials from a login string. It chooses
 * NtCredentials when a domain precedes a backslash in that string.
 */
package com.valtano.http;

import com.valtano.util.ByteUtil;
import com.valtano.util.LogUtils;

public class UsernamePasswordCredentials implements Credentials {

    protected String user;

    protected String password;

    public UsernamePasswordCredentials() {

    }

    public UsernamePasswordCredentials(String user, String password) {

        this.user = user;
        this.password = password;
    }

    public String getUserName() {

        return user;
    }

    public String getPassword() {

        return password;
    }

    public static Credentials createCredentials(String user, String password) {

        Credentials creds = null;

        // See if we have a \\ to separate domain from user

        int ind = user.indexOf("\\");

        // Example: CORP\bob gives NtCredentials for bob in domain CORP, with the local host name.
        // A leading backslash (ind 0) keeps the whole string as a plain user. CORP\ with nothing
        // after it returns null.
        if (ind > 0) {

            String domain = user.substring(0, ind);
            if (user.length() > ind + 1) {
                String domUser = user.substring(ind + 1);
                creds = new NtCredentials(domUser, password, ByteUtil
                        .localHostName(), domain);
            }
        } else {

            creds = new UsernamePasswordCredentials(user, password);

        }

        return creds;
    }

    /**
     * Return just the user name part, NtCredentials prefixes the domain
     */
    String getUser() {

        return user;
    }

    static boolean isNtlmAuthType(int authType) {

        // Only 3 yields true, and -1 through 2 yield false. Any other value is reported through
        // reportBugMessage and treated as false.
        switch (authType) {

            case -1:
            case 0:
            case 1:
            case 2:
                return false;

            case 3:
                return true;

            default:
                ByteUtil.reportBugMessage("Invalid auth type: " + authType);
                return false;
        }
    }

    public String toString() {

        return "User: " + user + " Password: "
               + (LogUtils.showPasswords ? password : "<suppressed>");
    }
}
