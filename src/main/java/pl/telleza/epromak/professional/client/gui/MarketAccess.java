/*
 * Gives the client's GUI tables static access to six stores and the session day of one memory
 * database, reached through the WindowManager singleton. Every getter repeats that lookup on each
 * call and keeps nothing in a field, so callers always see whatever database
 * WindowManager.getInstance().getMemDb() returns at that moment.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.common.memdb.QuoteCache;
import pl.telleza.epromak.professional.common.memdb.QuoteStore;
import pl.telleza.epromak.professional.common.memdb.RecentTransactions;
import pl.telleza.epromak.professional.common.memdb.SortedQuoteList;
import pl.telleza.epromak.professional.common.memdb.TransactionStore;

/**
 * Stores of the memory database of the running client that the transaction and PAP message tables
 * read from, and the session date their keys use.
 */
final class MarketAccess {

    /**
     * Private and empty, so the class is never instantiated and is used only through its static
     * getters.
     */
    private MarketAccess() {
    }

    /**
     * Session date used in quote, security and transaction keys.
     */
    static long getCurrentDate() {
        // Read fresh on each call, so keys built from it follow the database's current session
        // day.
        return WindowManager.getInstance().getMemDb().getSessionDay();
    }

    /**
     * Quotes (order book tops) by QuoteKey.
     */
    static QuoteCache getQuoteStore() {
        return WindowManager.getInstance().getMemDb().getOrders();
    }

    /**
     * Trade quotes by SecurityKey.
     */
    static QuoteStore getSecurityStore() {
        return WindowManager.getInstance().getMemDb().getTrades();
    }

    /**
     * Transactions of each instrument and session date.
     */
    static TransactionStore getTransactionStore() {
        return WindowManager.getInstance().getMemDb().getGroups();
    }

    /**
     * Latest transactions of all instruments.
     */
    static RecentTransactions getRecentTransactions() {
        return WindowManager.getInstance().getMemDb().getStatistics();
    }

    /**
     * PAP messages of the session.
     */
    static SortedQuoteList getPapMessages() {
        return WindowManager.getInstance().getMemDb().getVolumes();
    }
}
