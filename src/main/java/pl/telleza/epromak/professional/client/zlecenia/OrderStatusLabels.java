/*
 * Gives each of twelve OrderStatusEnum values a short and a long display label, together with the
 * message keys they came from. The labels are read from I18n when the enum loads. translateLabels
 * rereads both labels of every constant from their stored keys. findByStatusName looks up an entry
 * by the name of its OrderStatusEnum value. Callers read the text through getShortLabel and
 * getLongLabel. Because the label fields are changed in place, all holders of a constant see new
 * text after translateLabels runs.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderStatusEnum;
import pl.telleza.epromak.professional.client.utils.I18n;

public enum OrderStatusLabels {
    INSERTED(OrderStatusEnum.INSERTED, I18n.getMessage("UtpEnumPro.WPROWADZONE_skr"), "UtpEnumPro.WPROWADZONE_skr", I18n.getMessage("UtpEnumPro.WPROWADZONE"), "UtpEnumPro.WPROWADZONE"),
    BOOKED(OrderStatusEnum.BOOKED, I18n.getMessage("UtpEnumPro.ZAKSIEGOWANE_skr"), "UtpEnumPro.ZAKSIEGOWANE_skr", I18n.getMessage("UtpEnumPro.ZAKSIEGOWANE"), "UtpEnumPro.ZAKSIEGOWANE"),
    DURING_CANCELLATION(OrderStatusEnum.DURING_CANCELLATION, I18n.getMessage("UtpEnumPro.W_TRAKCIE_ANULOWANIA_skr"), "UtpEnumPro.W_TRAKCIE_ANULOWANIA_skr", I18n.getMessage("UtpEnumPro.W_TRAKCIE_ANULOWANIA"), "UtpEnumPro.W_TRAKCIE_ANULOWANIA"),
    SENT(OrderStatusEnum.SENT, I18n.getMessage("UtpEnumPro.W_DRODZE_NA_RYNEK_skr"), "UtpEnumPro.W_DRODZE_NA_RYNEK_skr", I18n.getMessage("UtpEnumPro.W_DRODZE_NA_RYNEK"), "UtpEnumPro.W_DRODZE_NA_RYNEK"),
    ON_MARKET(OrderStatusEnum.ON_MARKET, I18n.getMessage("UtpEnumPro.NA_RYNKU_skr"), "UtpEnumPro.NA_RYNKU_skr", I18n.getMessage("UtpEnumPro.NA_RYNKU"), "UtpEnumPro.NA_RYNKU"),
    CANCELLED(OrderStatusEnum.CANCELLED, I18n.getMessage("UtpEnumPro.ANULOWANE_skr"), "UtpEnumPro.ANULOWANE_skr", I18n.getMessage("UtpEnumPro.ANULOWANE"), "UtpEnumPro.ANULOWANE"),
    PARTIALLY_EXECUTED(OrderStatusEnum.PARTIALLY_EXECUTED, I18n.getMessage("UtpEnumPro.CZESCIOWO_ZREALIZOWANE_skr"), "UtpEnumPro.CZESCIOWO_ZREALIZOWANE_skr", I18n.getMessage("UtpEnumPro.CZESCIOWO_ZREALIZOWANE"), "UtpEnumPro.CZESCIOWO_ZREALIZOWANE"),
    EXECUTED(OrderStatusEnum.EXECUTED, I18n.getMessage("UtpEnumPro.ZREALIZOWANE_skr"), "UtpEnumPro.ZREALIZOWANE_skr", I18n.getMessage("UtpEnumPro.ZREALIZOWANE"), "UtpEnumPro.ZREALIZOWANE"),
    REJECTED(OrderStatusEnum.REJECTED, I18n.getMessage("UtpEnumPro.ODRZUCONE_skr"), "UtpEnumPro.ODRZUCONE_skr", I18n.getMessage("UtpEnumPro.ODRZUCONE"), "UtpEnumPro.ODRZUCONE"),
    INVALIDATED(OrderStatusEnum.INVALIDATED, I18n.getMessage("UtpEnumPro.UNIEWAZNIONE_skr"), "UtpEnumPro.UNIEWAZNIONE_skr", I18n.getMessage("UtpEnumPro.UNIEWAZNIONE"), "UtpEnumPro.UNIEWAZNIONE"),
    CLOSED(OrderStatusEnum.CLOSED, I18n.getMessage("UtpEnumPro.ZAMKNIETE_skr"), "UtpEnumPro.ZAMKNIETE_skr", I18n.getMessage("UtpEnumPro.ZAMKNIETE"), "UtpEnumPro.ZAMKNIETE"),
    DURING_MODIFICATION(OrderStatusEnum.DURING_MODIFICATION, I18n.getMessage("UtpEnumPro.W_TRAKCIE_MODYFIKACJI_skr"), "UtpEnumPro.W_TRAKCIE_MODYFIKACJI_skr", I18n.getMessage("UtpEnumPro.W_TRAKCIE_MODYFIKACJI"), "UtpEnumPro.W_TRAKCIE_MODYFIKACJI");

    private OrderStatusEnum status;
    private String shortLabel;
    /**
     * The keys are stored next to the labels so translateLabels can rebuild both texts for the
     * current language.
     */
    private String shortKey;
    private String longLabel;
    private String longKey;

    private OrderStatusLabels(OrderStatusEnum status, String shortLabel, String shortKey, String longLabel, String longKey) {
        this.status = status;
        this.shortLabel = shortLabel;
        this.shortKey = shortKey;
        this.longLabel = longLabel;
        this.longKey = longKey;
    }

    public OrderStatusEnum getStatus() {
        return this.status;
    }

    public String getShortLabel() {
        return this.shortLabel;
    }

    public String getLongLabel() {
        return this.longLabel;
    }

    /**
     * Compares the name of each entry's OrderStatusEnum value, not the name of this enum's
     * constant, with the given string, in declaration order. For example, "ON_MARKET" returns
     * ON_MARKET. An unknown or null name gives null, and case must match exactly.
     */
    public static OrderStatusLabels findByStatusName(String name) {
        OrderStatusLabels[] all = copyValues();
        int count = all.length;

        for (int index = 0; index < count; ++index) {
            OrderStatusLabels statusLabel = all[index];
            if (statusLabel.getStatus().name().equals(name)) {
                return statusLabel;
            }
        }

        return null;
    }

    // Re-reads the labels from the message bundle, e.g. after a language change
    public static void translateLabels() {
        // Works on a copy of values(), so only the label fields of the shared constants change.
        OrderStatusLabels[] all = copyValues();
        int count = all.length;

        for (int index = 0; index < count; ++index) {
            OrderStatusLabels statusLabels = all[index];
            // Both short and long texts are refreshed together, so they stay in the same language.
            statusLabels.shortLabel = I18n.getMessage(statusLabels.shortKey);
            statusLabels.longLabel = I18n.getMessage(statusLabels.longKey);
        }

    }

    /**
     * Each call returns a new array that callers may change freely.
     */
    public static OrderStatusLabels[] copyValues() {
        return values().clone();
    }
}
