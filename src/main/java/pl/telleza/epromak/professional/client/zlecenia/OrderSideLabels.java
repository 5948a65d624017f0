/*
 * Pairs each of three OrderSideEnum values with a display label and the message key it was read
 * from. Labels are read from I18n when the enum is first loaded, and translateLabels reads them
 * again on request. Because every constant is shared, new text reaches all users of getLabel.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.professional.client.utils.I18n;

public enum OrderSideLabels {
    K(OrderSideEnum.B, I18n.getMessage("MultiClass.buyChar"), "MultiClass.buyChar"),
    S(OrderSideEnum.S, I18n.getMessage("MultiClass.sellChar"), "MultiClass.sellChar"),
    W(OrderSideEnum.A, I18n.getMessage("MultiClass.allChar"), "MultiClass.allChar");

    private OrderSideEnum side;
    private String label;
    /**
     * Kept so translateLabels can look up the same message again.
     */
    private String key;

    private OrderSideLabels(OrderSideEnum side, String label, String key) {
        this.side = side;
        this.label = label;
        this.key = key;
    }

    public OrderSideEnum getSide() {
        return this.side;
    }

    public String getLabel() {
        return this.label;
    }

    // Re-reads the labels from the message bundle, e.g. after a language change
    public static void translateLabels() {
        // Every constant is visited, so each label is replaced by the message for its stored key.
        OrderSideLabels[] all = copyValues();
        int count = all.length;

        for (int index = 0; index < count; ++index) {
            OrderSideLabels sideLabels = all[index];
            sideLabels.label = I18n.getMessage(sideLabels.key);
        }

    }

    /**
     * Returns a fresh array on each call, so callers may change it without affecting the enum.
     */
    public static OrderSideLabels[] copyValues() {
        return values().clone();
    }
}
