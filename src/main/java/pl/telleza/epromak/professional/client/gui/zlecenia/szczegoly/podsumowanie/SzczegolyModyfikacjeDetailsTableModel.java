/*
 * Table model that builds one 11-cell row per ModyfikacjeZleceniaDTO, reading every value from the
 * object returned by getPierwotnaPostacZlecenia(). The base table calls getRowKey and getRowValues
 * with plain Objects, which are cast and passed to buildRowKey and buildRowValues. pointType and
 * showUnit are read on every buildRowValues call to pick the unit label for the price cells, so
 * their setters must run before rows are built for the label to apply.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly.podsumowanie;

import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ModyfikacjeZleceniaDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ColumnType;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.EnumFormatter;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.PricePointUtils;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class SzczegolyModyfikacjeDetailsTableModel extends BaseTableModel {
    /**
     * Null until setPointType is called; passed with the order's currency and showUnit to
     * PricePointUtils.displayUnitOrNull to get the label for the three price cells.
     */
    TypPWEnum pointType;
    boolean showUnit;

    public SzczegolyModyfikacjeDetailsTableModel() {
        super(
                new String[]{"",
                        I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.ilosc"),
                        I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.iloscMin"),
                        I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.iloscUjaw"),
                        I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.limitCeny"),
                        I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.limitPeg"),
                        I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.limitAktywacji"),
                        I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.iloscZeZlec"),
                        I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.dataSesji"),
                        I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.waznosc"),
                        I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.czasRejestracji")});
        // buildRowValues and getSortOrder size their arrays from getColumnCount(), and
        // getSortOrder writes index 10, so this must stay equal to the 11 headers above.
        setColumnCount(11);
        highlightChanges = false;
    }

    public Object[] buildRowValues(ModyfikacjeZleceniaDTO modyfikacjeZleceniaDTO) {
        Object[] ret = null;

        // A null DTO, or one whose getPierwotnaPostacZlecenia() is null, yields a null row instead
        // of an exception.
        if (modyfikacjeZleceniaDTO != null
                && modyfikacjeZleceniaDTO.getPierwotnaPostacZlecenia() != null) {

            // Computed once per row and shared by the limit, peg and activation cells; it takes
            // the order's own currency, so rows in different currencies can get different labels.
            final String pointLabel = PricePointUtils.displayUnitOrNull(pointType,
                    modyfikacjeZleceniaDTO.getPierwotnaPostacZlecenia().getWaluta(),
                    showUnit);

            ret = new Object[getColumnCount()];

            // Column 0 is blank: header keys at indexes 1 to 9 match the main modifications
            // model's keys at indexes 2 to 10, so each column here sits one place left of its
            // counterpart there.
            ret[0] = "";
            ret[1] = modyfikacjeZleceniaDTO.getPierwotnaPostacZlecenia().getIloscNaDyspozycji();
            ret[2] = modyfikacjeZleceniaDTO.getPierwotnaPostacZlecenia().getIloscMinimalna();
            ret[3] = modyfikacjeZleceniaDTO.getPierwotnaPostacZlecenia().getIloscUjawniana();
            // Price column: a LIMIT order shows the limit value with the unit label, any other
            // non-null type shows the converted type with no label, and a missing limit or missing
            // type leaves an empty string.
            if (PriceTypeEnum.LIMIT.equals(modyfikacjeZleceniaDTO.getPierwotnaPostacZlecenia().getTypLimitu())) {
                // setScale(6) without a rounding mode pads to six decimals, e.g. 101.5 becomes
                // 101.500000, and throws ArithmeticException if the value has nonzero digits past
                // the sixth decimal place.
                if (modyfikacjeZleceniaDTO.getPierwotnaPostacZlecenia().getLimit() != null)
                    ret[4] = StockExchangeUtils.wrapWithLabel(modyfikacjeZleceniaDTO.getPierwotnaPostacZlecenia().getLimit().setScale(6), pointLabel);
                else
                    ret[4] = "";
            } else {
                if (modyfikacjeZleceniaDTO.getPierwotnaPostacZlecenia().getTypLimitu() != null)
                    ret[4] = StockExchangeUtils.wrapWithLabel((Object) PriceTypeEnum.convertFromEnum(modyfikacjeZleceniaDTO.getPierwotnaPostacZlecenia().getTypLimitu()), (String) null);
                else
                    ret[4] = "";
            }
            // Same six-decimal scaling as the limit, so a peg of 0.25 is shown as 0.250000 with
            // the unit label; null gives an empty string.
            if (modyfikacjeZleceniaDTO.getPierwotnaPostacZlecenia().getLimitPeg() != null)
                ret[5] = StockExchangeUtils.wrapWithLabel(modyfikacjeZleceniaDTO.getPierwotnaPostacZlecenia().getLimitPeg().setScale(6), pointLabel);
            else
                ret[5] = "";
            if (modyfikacjeZleceniaDTO.getPierwotnaPostacZlecenia().getLimitAktywacji() != null)
                ret[6] = StockExchangeUtils.wrapWithLabel(modyfikacjeZleceniaDTO.getPierwotnaPostacZlecenia().getLimitAktywacji().setScale(6), pointLabel);
            else
                ret[6] = "";
            ret[7] = modyfikacjeZleceniaDTO.getPierwotnaPostacZlecenia().getIloscNaZleceniu();
            ret[8] = DateUtils2.formatDate(modyfikacjeZleceniaDTO.getPierwotnaPostacZlecenia().getDataSesji());
            // Validity is a single cell built from the validity type, date and time together.
            ret[9] = EnumFormatter.formatValidity(modyfikacjeZleceniaDTO.getPierwotnaPostacZlecenia().getTypWaznosci(),
                    modyfikacjeZleceniaDTO.getPierwotnaPostacZlecenia().getDataWaznosci(),
                    modyfikacjeZleceniaDTO.getPierwotnaPostacZlecenia().getCzasWaznosci());
            ret[10] = DateUtils2.formatDateTime(modyfikacjeZleceniaDTO.getPierwotnaPostacZlecenia().getCzasRejestracji());
        }

        return ret;
    }

    public String buildRowKey(ModyfikacjeZleceniaDTO modyfikacjeZleceniaDTO) {
        // The string form of the registration time is the row key, so rows with equal registration
        // times share a key; a null DTO, nested order or registration time throws
        // NullPointerException here, even though buildRowValues returns null for the first two.
        return modyfikacjeZleceniaDTO.getPierwotnaPostacZlecenia().getCzasRejestracji().toString();
    }

    @Override
    public ColumnType[] getSortOrder() {
        // Only the registration time column (index 10) is given a type, DATA_CZAS; every other
        // entry stays null.
        ColumnType[] ret = new ColumnType[getColumnCount()];
        ret[10] = ColumnType.DATA_CZAS;
        return ret;
    }

    @Override
    public Object getRowKey(Object obj) {
        return buildRowKey((ModyfikacjeZleceniaDTO) obj);
    }

    @Override
    public Object[] getRowValues(Object obj) {
        return buildRowValues((ModyfikacjeZleceniaDTO) obj);
    }

    public void setPointType(TypPWEnum pointType) {
        this.pointType = pointType;
    }

    public void setShowUnit(boolean showUnit) {
        this.showUnit = showUnit;
    }
}
