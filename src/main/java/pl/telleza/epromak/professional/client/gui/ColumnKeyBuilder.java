/*
 * Builds the column-key strings for order-book offer tables and transaction tables. Each column
 * name is expanded into one semicolon-terminated key per book level, and each name's group is
 * closed by a bar, in the fixed order of the calls.
 */
package pl.telleza.epromak.professional.client.gui;

import pl.telleza.epromak.professional.common.memdb.OrderBook;

public class ColumnKeyBuilder {
	
    public static String offerColumns() {
        StringBuffer buf = new StringBuffer();

        appendOffer(buf, "CZAS"); // NOI18N
        appendOffer(buf, "LK"); // NOI18N
        appendOffer(buf, "WOL_K"); // NOI18N
        appendOffer(buf, "LIMIT_K"); // NOI18N
        appendOffer(buf, "LIMIT_S"); // NOI18N
        appendOffer(buf, "WOL_S"); // NOI18N
        appendOffer(buf, "LS"); // NOI18N

        return buf.toString();
    }

    public static String transColumns() {
        StringBuffer buf = new StringBuffer();

        appendTrans(buf, "CZAS"); // NOI18N
        appendTrans(buf, "KURS"); // NOI18N
        appendTrans(buf, "WOLUMEN"); // NOI18N
        appendTrans(buf, "OBROT"); // NOI18N

        return buf.toString();
    }

    private static void appendTrans(StringBuffer buf, String suffix) {
        appendColumns(buf, suffix, "TRANS"); // NOI18N
    }
    
    private static void appendOffer(StringBuffer buf, String suffix) {
        appendColumns(buf, suffix, "OFERTA"); // NOI18N
    }

    // Appends "PREFIX_i_SUFFIX;" for every order book level, then a group terminator "|".
    private static void appendColumns(StringBuffer buf, String suffix, String prefix) {
        // Levels run from 1 up to and including the book size. With a size of 2 and suffix CZAS
        // this emits "OFERTA_1_CZAS;OFERTA_2_CZAS;|", and with size 0 it emits only the bar.
        for (int i = 1; i <= OrderBook.bestOffersCount; i++) {
            buf.append(prefix);
            buf.append("_"); // NOI18N
            buf.append(i);
            buf.append("_"); // NOI18N
            buf.append(suffix);
            buf.append(";"); // NOI18N
        }
        buf.append("|"); // NOI18N
    }

}
