/*
 * Singleton source of window ids. ensureId keeps a given non-blank id and otherwise hands out the
 * next temporary id, a negative counter value (-1, -2, and so on). isValidId accepts only numeric
 * ids of zero or more, so temporary ids never pass it.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

import pl.telleza.epromak.professional.util.Logf;

/**
 * Generuje lokalny identyfikator okna
 */
public class WindowIdGenerator {
    private static WindowIdGenerator instance = new WindowIdGenerator();
    /**
     * Counts down from 0; only nextTempId changes it.
     */
    private int idWindow = 0;
    private static Logf log = new Logf(WindowIdGenerator.class);

    private WindowIdGenerator() {

    }

    public static WindowIdGenerator getInstance() {

        return instance;
    }

    /**
     * Zwraca podany identyfikator lub nowy tymczasowy, gdy jest pusty.
     */
    public String ensureId(final String okno) {

        String result = okno;
        // A whitespace-only id such as "  " gets a temporary id, as null does.
        if (result == null) {

            result = nextTempId();
        } else if (result.trim().length() == 0) {

            result = nextTempId();
        }
        return result;
    }

    /**
     * Kolejny tymczasowy (ujemny) identyfikator.
     */
    private synchronized String nextTempId() {
        // synchronized keeps concurrent callers from getting the same value; the first call
        // returns "-1", the second "-2".
        idWindow--;
        return "" + idWindow;
    }

    public boolean isValidId(String id) {

        boolean result = false;
        try {

            Long idLong = Long.parseLong(id);
            // For example, "12" gives true, while "-3" and "abc" give false.
            result = (idLong >= 0);
        } catch (NumberFormatException e) {

            // nic nie robimy;
        }
        return result;
    }
}
