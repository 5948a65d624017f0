/*
 * Builds the text shown for an instrument from a given label and the instrument's fields.
 */
package pl.telleza.epromak.professional.common.common.util;

import pl.telleza.epromak.professional.common.memdb.Instrument2;

public class NameFormatter {
    public static String formatDisplayName(String s, Instrument2 inst, String forDisplay, Integer limitLength) {
        // A blank label falls back to marketCode, then exchangeCode, then shortName, each taken
        // untrimmed. The result is empty only when all are blank, and inst must be non-null.
        if (s == null || s.trim().equals("")) {
            if (inst.marketCode == null || inst.marketCode.trim().equals("")) {
                if (inst.exchangeCode == null || inst.exchangeCode.trim().equals("")) {
                    if (inst.shortName == null || inst.shortName.trim().equals("")) {
                        return "";
                    } else {
                        s = inst.shortName;
                    }
                } else {
                    s = inst.exchangeCode;
                }
            } else {
                s = inst.marketCode;
            }
        }
        // forDisplay is only compared with displayName and its text is never inserted. With
        // displayName "XY" and limit 12, "ABCDEFGHIJ (XY)" is 15 long, so it becomes "ABCDE" plus
        // "...(XY)", exactly 12 characters.
        if (forDisplay != null && !forDisplay.equals(inst.displayName)) {
            String tail = " (" + inst.displayName + ")";
            String toTest = s + tail;
            if (limitLength != null && limitLength > 0) {
                if (toTest.length() > limitLength) {
                    String replacement = "...(" + inst.displayName + ")";
                    s = s.substring(0, limitLength - replacement.length()) + replacement;
                } else {
                    s = toTest;
                }
            } else {
                s = toTest;
            }
        } else if (inst.symbol != null && !inst.symbol.split("_")[0].equals(inst.shortName) && s != null && !s.contains("(") && !s.equals(inst.symbol)) {
            s += "(" + inst.groupName + ")";
        }
        return s;
    }


}
