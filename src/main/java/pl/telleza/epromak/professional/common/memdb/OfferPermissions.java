/*
 * Parses a semicolon-separated definition into offer levels per ISIN, per two-character group, and
 * a default; getLevel consults them in that order. Levels are capped at OrderBook.bestOffersCount.
 * The static hasDefinitions flag is shared by all instances, so the default an empty definition
 * produces depends on earlier constructions. Two static helpers XOR bytes with a repeating key and
 * decode UTF-8.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DelimitedList;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Offer privilege levels per ISIN, per group and by default
 */
public class OfferPermissions {

    static Logf log = new Logf(OfferPermissions.class);

    /**
     * Shared by all instances; set to true by any constructor that parses a non-empty definition.
     */
    public static boolean hasDefinitions = false;

    private final Map isinLevels;

    private final Map groupLevels;

    private int defaultLevel = 0;

    /**
     * Only steers defaultLevel during construction; equals and hashCode leave it out.
     */
    private boolean wildcardSeen;

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + this.defaultLevel;
        result = prime * result + ((this.groupLevels == null) ? 0 : this.groupLevels.hashCode());
        result = prime * result + ((this.isinLevels == null) ? 0 : this.isinLevels.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        OfferPermissions other = (OfferPermissions) obj;
        if (this.defaultLevel != other.defaultLevel) {
            return false;
        }
        if (this.groupLevels == null) {
            if (other.groupLevels != null) {
                return false;
            }
        } else if (!this.groupLevels.equals(other.groupLevels)) {
            return false;
        }
        if (this.isinLevels == null) {
            if (other.isinLevels != null) {
                return false;
            }
        } else if (!this.isinLevels.equals(other.isinLevels)) {
            return false;
        }
        return true;
    }

    public OfferPermissions(String definition) {
        this.isinLevels = new HashMap();
        this.groupLevels = new HashMap();
        if ((definition != null) && (definition.length() > 0)) {
            hasDefinitions = true;
            DelimitedList specifications = new DelimitedList(";");
            specifications.parse(definition);
            int def = 0;
            for (int i = 0; i < specifications.size(); i++) {
                DelimitedList specTypeValue = new DelimitedList(":");
                specTypeValue.parse(specifications.get(i));
                // Specifications that do not split into exactly an identifier list and a level,
                // such as AB or AB:2:3, are skipped.
                if (specTypeValue.size() == 2) {
                    // Starts at -2 so that an unparsable level is logged and then rejected by the
                    // < -1 check below.
                    int value = -2;
                    try {
                        value = Integer.parseInt(specTypeValue.get(1));
                    } catch (NumberFormatException e) {
                        log.error("SR Data error!");
                    }
                    // Valid levels run from -1 to bestOffersCount; anything higher is capped.
                    if (value > OrderBook.bestOffersCount) {
                        value = OrderBook.bestOffersCount;
                    }
                    if (value < -1) {
                        throw new RuntimeException("Niepoprawna definicja uprawnień dla ofert");
                    }
                    DelimitedList isins = new DelimitedList(",");
                    isins.parse(specTypeValue.get(0));
                    for (int j = 0; j < isins.size(); j++) {
                        String isin = isins.get(j);
                        // Identifier length picks the target: two characters is a group, longer is
                        // an ISIN, and a lone * is the default; other short identifiers are
                        // ignored. Example: ISIN1234,AB:3 gives level 3 to both.
                        if (isin.length() == 2) {
                            this.groupLevels.put(isin, new Integer(value));
                        } else if (isin.length() > 2) {
                            this.isinLevels.put(isin, new Integer(value));
                        } else if (isin.equals("*")) {
                            def = value;
                            this.wildcardSeen = true;
                        }
                    }
                }
            }
            // Without a * entry, the default is -1, or bestOffersCount if BestOffersPropagate is
            // true.
            if (!this.wildcardSeen) {
                if (!AppProperties.getBoolean("BestOffersPropagate", false)) {
                    def = -1;
                } else {
                    def = OrderBook.bestOffersCount;
                }
            }
            this.defaultLevel = def;
        } else if (!hasDefinitions) {
            this.defaultLevel = -1;
            hasDefinitions = false;
        }
    }

    /**
     * Example: with ISIN X at 5 and group AB at 2, getLevel(X, AB) is 5, getLevel(Y, AB) is 2, and
     * getLevel(Y, CD) is the default.
     */
    public int getLevel(String isin, String group) {
        Integer lev = (Integer) this.isinLevels.get(isin);
        if (lev != null) {
            return lev.intValue();
        }
        lev = (Integer) this.groupLevels.get(group);
        if (lev != null) {
            return lev.intValue();
        }
        return this.defaultLevel;
    }

    /**
     * Byte i is XORed with key byte i mod key length, so a 3-byte key reuses its first byte at
     * index 3; null data or a UTF-8 failure yields null.
     */
    public static byte[] xorWithKey(byte[] data, String key) {
        if (data == null) {
            return null;
        }
        byte[] k = null;
        byte[] ret = null;
        try {
            if ((key == null) || (key.length() == 0)) {
                // placeholder default key
                k = new byte[]{0x00};
            } else {
                k = key.getBytes("UTF8");
            }
            ret = new byte[data.length];
        } catch (UnsupportedEncodingException ex) {
            log.error("UTF8 encoding error!");
        }
        if (ret != null) {
            for (int i = 0; i < data.length; ++i) {
                ret[i] = (byte) ((data[i] ^ k[i % k.length]) & 0xFF);
            }
        }
        return ret;
    }

    /**
     * Null input or a logged UTF-8 failure returns null.
     */
    public static String decodeUtf8(byte[] data) {
        if (data == null) {
            return null;
        }
        String ret = null;
        try {
            ret = new String(data, "UTF8");
        } catch (UnsupportedEncodingException ex) {
            log.error("UTF8 decoding error!");
        }
        return ret;
    }
}
