/*
 * Deprecated enum pairing an index code such as "02_05" with the comma-split parts of its list,
 * kept both as an array and as an ordered set.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.LinkedHashSet;
import java.util.Set;

@Deprecated
public enum StockIndex {
    WIG30("01_05", "01,05"), //$NON-NLS-1$ //$NON-NLS-2$
    MWIG40("02_05", "02,05"), //$NON-NLS-1$ //$NON-NLS-2$
    WIG50("02_06", "02,06"); //$NON-NLS-1$ //$NON-NLS-2$
    
    private final String code;
    private String[] parts;
    private final Set codes = new LinkedHashSet();

    public String getCode() {
        return code;
    }
    
    /**
     * This getter and getParts return the enum's own set and array, not copies, so changes made
     * through them persist for every user of the constant.
     */
    public Set getCodes() {
        return codes;
    }
    
    StockIndex(String code, String list) {
        this.code = code;
        this.parts = list.split(","); //$NON-NLS-1$
        if (parts != null && getParts().length > 0) {
            for (String part : parts) {
                if (part != null) {
                    codes.add(part);
                }
            }
        }
    }
    
    public String[] getParts() {
        return parts;
    }
}
