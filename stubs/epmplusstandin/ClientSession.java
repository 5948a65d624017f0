/*
 * Stand-in for the broker's epmPlus back end, for local runs and tests: what one logged-in client
 * has, kept in its HTTP session (JSESSIONID cookie) from the form login until logout.
 */
package epmplusstandin;

final class ClientSession {

    static final String ATTRIBUTE = "epmplusstandin.session";

    final Ledger.User user;
    /** The account the client works on; getFullContext and zmianaRachunku change it. */
    Ledger.Account account;
    String locale;

    ClientSession(Ledger.User user, String locale) {
        this.user = user;
        this.account = user.accounts.get(0);
        this.locale = locale;
    }
}
