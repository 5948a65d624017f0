/*
 * Maps each of eight OrderValidityTypeEnum values to a display label read from I18n under the key
 * stored beside it. getValidity and getLabel expose the pair. translateLabels rereads every label
 * in place, so all users of the shared constants see the new text.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.professional.client.utils.I18n;

public enum OrderValidityLabels {
    WDD(OrderValidityTypeEnum.GTD, I18n.getMessage("TypWaznosci.WDD"), "TypWaznosci.WDD"),
    WDA(OrderValidityTypeEnum.GTC, I18n.getMessage("TypWaznosci.WDA"), "TypWaznosci.WDA"),
    WIA(OrderValidityTypeEnum.IOC, I18n.getMessage("TypWaznosci.WIA"), "TypWaznosci.WIA"),
    WLA(OrderValidityTypeEnum.FOK, I18n.getMessage("TypWaznosci.WLA"), "TypWaznosci.WLA"),
    DZIEN(OrderValidityTypeEnum.DAY, I18n.getMessage("TypWaznosci.DZIEN"), "TypWaznosci.DZIEN"),
    WDC(OrderValidityTypeEnum.GTT, I18n.getMessage("TypWaznosci.WDC"), "TypWaznosci.WDC"),
    WNF(OrderValidityTypeEnum.VFA, I18n.getMessage("TypWaznosci.WNF"), "TypWaznosci.WNF"),
    WNZ(OrderValidityTypeEnum.VFC, I18n.getMessage("TypWaznosci.WNZ"), "TypWaznosci.WNZ");

    private OrderValidityTypeEnum validity;
    private String label;
    /**
     * Message key kept so the label can be reread after the language changes.
     */
    private String key;

    private OrderValidityLabels(OrderValidityTypeEnum validity, String label, String key) {
        this.validity = validity;
        this.label = label;
        this.key = key;
    }

    public OrderValidityTypeEnum getValidity() {
        return this.validity;
    }

    public String getLabel() {
        return this.label;
    }

    // Re-reads the labels from the message bundle, e.g. after a language change
    public static void translateLabels() {
        // Visits every constant and replaces its label with the message for its key.
        OrderValidityLabels[] all = copyValues();
        int count = all.length;

        for (int index = 0; index < count; ++index) {
            OrderValidityLabels validityLabels = all[index];
            validityLabels.label = I18n.getMessage(validityLabels.key);
        }

    }

    /**
     * Returns a new array on each call, so changes to it never reach the enum.
     */
    public static OrderValidityLabels[] copyValues() {
        return values().clone();
    }
}
