/*
 * Sorts instrument-type codes into named groups for menus and lookups. Each constant holds an I18n
 * message key and an ordered set of codes parsed from its comma list. A static map caches key to
 * translated label; it is filled once when the class loads and rebuilt by reloadLabels.
 * findByLabel reads that cache, while getLabel asks I18n afresh. findByCode scans groups in
 * declaration order, and getGroupedItems turns each group's codes into MenuEntry lists keyed by
 * translated label.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.telleza.epromak.professional.client.utils.I18n;

@SuppressWarnings({ "unchecked", "rawtypes" })
public enum InstrumentGroup {
    
    AKCJE("GrupyInstrumentowEnum.AKCJE", "01,02,03,10"), //$NON-NLS-1$ //$NON-NLS-2$
    OBLIGACJE("GrupyInstrumentowEnum.OBLIGACJE", "60,70"), //$NON-NLS-1$ //$NON-NLS-2$
    OBLIGACJE_EUR("GrupyInstrumentowEnum.OBLIGACJE_EUR", "62,72"), //$NON-NLS-1$ //$NON-NLS-2$
    KONTRAKTY_TERMINOWE("GrupyInstrumentowEnum.KONTRAKTY_TERMINOWE", "F1,F2,F3,F4,F5"), //$NON-NLS-1$ //$NON-NLS-2$
    OPCJE("GrupyInstrumentowEnum.OPCJE", "O1,O2,O3"), //$NON-NLS-1$ //$NON-NLS-2$
    JEDNOSTKI_INDEKSOWE("GrupyInstrumentowEnum.JEDNOSTKI_INDEKSOWE", "U1"), //$NON-NLS-1$ //$NON-NLS-2$
    CERTYFIKATY("GrupyInstrumentowEnum.CERTYFIKATY", "80,81,82"), //$NON-NLS-1$ //$NON-NLS-2$
    WARRANTY("GrupyInstrumentowEnum.WARRANTY", "R3"), //$NON-NLS-1$ //$NON-NLS-2$
    PRAWA_POBORU("GrupyInstrumentowEnum.PRAWA_POBORU", "11,12"), //$NON-NLS-1$ //$NON-NLS-2$
    FIXING1("GrupyInstrumentowEnum.FIXING1", "23,24"), //$NON-NLS-1$ //$NON-NLS-2$
    FIXINGI("GrupyInstrumentowEnum.FIXINGI", "20,21,22,45,46,47,61,71"), //$NON-NLS-1$ //$NON-NLS-2$
    FIXINGI_EUR("GrupyInstrumentowEnum.FIXINGI_EUR", "63,73"), //$NON-NLS-1$ //$NON-NLS-2$
    INDEKSY("GrupyInstrumentowEnum.INDEKSY", "X1"), //$NON-NLS-1$ //$NON-NLS-2$
    ETF("GrupyInstrumentowEnum.ETF", "85"), //$NON-NLS-1$ //$NON-NLS-2$
    NEW_CONNECT("GrupyInstrumentowEnum.NEW_CONNECT", "40,41,42,45,46,47"), //$NON-NLS-1$ //$NON-NLS-2$
    POZOSTALE("GrupyInstrumentowEnum.POZOSTALE", "R1,R2,R6,Q1,Q6"), //$NON-NLS-1$ //$NON-NLS-2$
    FOREX("GrupyInstrumentowEnum.FOREX", "FX"); //$NON-NLS-1$ //$NON-NLS-2$
    
    private final String key;
    // Insertion order is kept, so getCodes and getGroupedItems list codes in the order they are
    // written in the constant.
    private final Set codes = new LinkedHashSet();
    // Only findByLabel reads this cache, so after a language change it must be reloaded, or label
    // lookups will match the old texts.
    private static Map labels = new HashMap();

    static {
        for (InstrumentGroup g : all()) {
            labels.put(g.key, I18n.getMessage(g.key));
        }
    }
    
    public static InstrumentGroup[] all() {
      return InstrumentGroup.values().clone();
    }
    
    public static void reloadLabels() {
        labels = new HashMap();
        for (InstrumentGroup g : all()) {
            labels.put(g.key, I18n.getMessage(g.key));
        }
    }

    public String[] getCodes() {
        return (String[]) codes.toArray(new String[codes.size()]);
    }

    public String getLabel() {
        return I18n.getMessage(key);
    }

    public static InstrumentGroup findByLabel(String label) {
        // Finds the key whose cached label equals the text, then the constant with that key. It
        // returns null for a null or unknown label; if two keys share a label, HashMap order picks
        // the winner.
        for (String l : (Set<String>) labels.keySet()) {
            if (((String) labels.get(l)).equals(label)) {
                for (InstrumentGroup g : all()) {
                    if (g.key.equals(l)) {
                        return g;
                    }
                }
            }
        }
        return null;
    }

    public static InstrumentGroup findByCode(String label) {
        // The first match in declaration order wins: codes 45, 46 and 47 are in both FIXINGI and
        // NEW_CONNECT, so findByCode("45") returns FIXINGI. A null or unknown code gives null.
        for (InstrumentGroup g : all()) {
            if (g.codes.contains(label)) {
                return g;
            }
        }
        return null;
    }

    InstrumentGroup(String key, String code) {
        this.key = key;
        // For example, "60,70" yields 60 then 70; a code repeated in the list is stored once.
        String[] split = code.split(","); //$NON-NLS-1$
        if (split != null && split.length > 0) {
            for (String c : split) {
                if (c != null) {
                    codes.add(c);
                }
            }
        }
        // For AKCJE the codes are rebuilt in the fixed order 01, 02, 03, 10, and any code not in
        // that list is dropped; with the current list the result equals the input.
        if ("GrupyInstrumentowEnum.AKCJE".equals(key)) { //$NON-NLS-1$
            Set tmpCodes = new LinkedHashSet();
            String[] stockCodes = new String[] { "01", "02", "03", "10" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            for (String ccode : stockCodes) {
                if (codes.contains(ccode)) {
                    tmpCodes.add(ccode);
                }
            }
            codes.clear();
            for (String c : (Set<String>) tmpCodes) {
                codes.add(c);
            }
        }
    }

    static Map getGroupedItems() {
        // The linked map keeps groups in declaration order. A group whose codes have no MenuEntry
        // still gets an empty list, and if two groups share a translated label, the later list
        // replaces the earlier one.
        Map map = new LinkedHashMap();
        for (InstrumentGroup g : all()) {
            List list = new ArrayList();
            for (String groupCode : (Set<String>) g.codes) {
                MenuEntry menu = MenuEntry.findByKey(groupCode);
                if (menu != null) {
                    list.add(menu);
                }
            }
            map.put(I18n.getMessage(g.key), list);
        }
        return map;
    }
}
