/*
 * Answers forex checks on symbols. Each property flag is read on first use and cached in a static
 * field, so later property changes are not seen.
 */
package pl.telleza.epromak.professional.common.common.util;

public class FeatureFlags {
    private static Boolean transactionsForex = null;
    private static Boolean tablesForex = null;

    public static boolean isCurrencyPair(String symbol) {
        return symbol != null && symbol.length() == 6;
    }

    private static boolean isForexTransactions() {
        if (transactionsForex == null) {
            transactionsForex = AppProperties.getBoolean("TransakcjeForex", false);
        }
        return transactionsForex;
    }

    public static boolean isForexTables() {
        if (tablesForex == null) {
            tablesForex = AppProperties.getBoolean("TabeleForex", false);
        }
        return tablesForex;
    }

    /**
     * Any non-null symbol that is not six characters long counts as related. A six-character
     * symbol counts only when "TransakcjeForex" is true, and null never does.
     */
    public static boolean isForexRelated(String symbol) {
        if ((symbol != null && !isCurrencyPair(symbol))) {
            return true;
        }
        return symbol != null && isForexTransactions();
    }
}
