/*
 * Table model that builds one 12-cell row per ModyfikacjaZleceniaDTO, taking every value directly
 * from that DTO and keying each row by its modification number. The base table's Object-typed
 * getRowKey and getRowValues cast their argument and delegate to buildRowKey and buildRowValues.
 * Cell formatting matches SzczegolyModyfikacjeDetailsTableModel shifted one column right, with the
 * modification number and state in front. pointType and showUnit, set through their setters,
 * choose the unit label for the price cells on every build.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly.podsumowanie;

import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ModyfikacjaZleceniaDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ColumnType;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.EnumFormatter;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.PricePointUtils;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class SzczegolyModyfikacjeMainTableModel extends BaseTableModel {
    TypPWEnum pointType;
    boolean showUnit;

    public SzczegolyModyfikacjeMainTableModel() {
        super(
                new String[]{I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.numer"),
                        I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.stan"),
                        I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.ilosc"),
                        I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.iloscMin"),
                        I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.iloscUjaw"),
                        I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.limitCeny"),
                        I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.limitPeg"),
                        I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.limitAktywacji"),
                        I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.iloscZeZlec"),
                        I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.dataSesji"),
                        I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.waznosc"),
                        I18n.getMessage("SzczegolyZleceniaPanelModyfikacje.czasModyfikacji")});
        // Equals the 12 headers; getSortOrder writes index 11, so the count must not drop below
        // 12.
        setColumnCount(12);
        highlightChanges = false;
    }

    public Object[] buildRowValues(ModyfikacjaZleceniaDTO modyfikacjaZleceniaDTO) {
        Object[] ret = null;

        // A null DTO gives a null row; there is no nested object to check, since every value is
        // read straight from the DTO.
        if (modyfikacjaZleceniaDTO != null) {
            // Uses the modification's own currency and is computed once for the limit, peg and
            // activation cells.
            final String pointLabel = PricePointUtils.displayUnitOrNull(pointType,
                    modyfikacjaZleceniaDTO.getWaluta(),
                    showUnit);

            ret = new Object[getColumnCount()];

            ret[0] = modyfikacjaZleceniaDTO.getNumerModyfikacji();
            ret[1] = modyfikacjaZleceniaDTO.getStan();
            ret[2] = modyfikacjaZleceniaDTO.getIloscNaDyspozycji();
            ret[3] = modyfikacjaZleceniaDTO.getIloscMinimalna();
            ret[4] = modyfikacjaZleceniaDTO.getIloscUjawniana();
            // A LIMIT type shows the limit scaled to six decimals with the unit label, e.g. 12.3
            // becomes 12.300000; any other non-null type shows its converted form with no label; a
            // null limit or a null type gives an empty string.
            if (PriceTypeEnum.LIMIT.equals(modyfikacjaZleceniaDTO.getTypLimitu())) {
                if (modyfikacjaZleceniaDTO.getLimit() != null)
                    ret[5] = StockExchangeUtils.wrapWithLabel(modyfikacjaZleceniaDTO.getLimit().setScale(6), pointLabel);
                else
                    ret[5] = "";
            } else {
                if (modyfikacjaZleceniaDTO.getTypLimitu() != null)
                    ret[5] = StockExchangeUtils.wrapWithLabel((Object) PriceTypeEnum.convertFromEnum(modyfikacjaZleceniaDTO.getTypLimitu()), (String) null);
                else
                    ret[5] = "";
            }
            // setScale(6) throws ArithmeticException for a value with nonzero digits past the
            // sixth decimal place, since no rounding mode is given.
            if (modyfikacjaZleceniaDTO.getLimitPeg() != null)
                ret[6] = StockExchangeUtils.wrapWithLabel(modyfikacjaZleceniaDTO.getLimitPeg().setScale(6), pointLabel);
            else
                ret[6] = "";
            if (modyfikacjaZleceniaDTO.getLimitAktywacji() != null)
                ret[7] = StockExchangeUtils.wrapWithLabel(modyfikacjaZleceniaDTO.getLimitAktywacji().setScale(6), pointLabel);
            else
                ret[7] = "";
            ret[8] = modyfikacjaZleceniaDTO.getIloscNaZleceniu();
            ret[9] = DateUtils2.formatDate(modyfikacjaZleceniaDTO.getDataSesji());
            ret[10] = EnumFormatter.formatValidity(modyfikacjaZleceniaDTO.getTypWaznosci(), modyfikacjaZleceniaDTO.getDataWaznosci(), modyfikacjaZleceniaDTO.getCzasWaznosci());
            // Filled from the registration time; this is the column getSortOrder marks as
            // DATA_CZAS.
            ret[11] = DateUtils2.formatDateTime(modyfikacjaZleceniaDTO.getCzasRejestracji());
        }

        return ret;
    }

    public String buildRowKey(ModyfikacjaZleceniaDTO modyfikacjaZleceniaDTO) {
        // Throws NullPointerException for a null DTO or a null modification number; rows with
        // equal numbers share a key.
        return modyfikacjaZleceniaDTO.getNumerModyfikacji().toString();
    }

    @Override
    public ColumnType[] getSortOrder() {
        ColumnType[] ret = new ColumnType[getColumnCount()];
        // Only index 11 is typed; all other entries stay null.
        ret[11] = ColumnType.DATA_CZAS;
        return ret;
    }

    @Override
    public Object getRowKey(Object obj) {
        return buildRowKey((ModyfikacjaZleceniaDTO) obj);
    }

    @Override
    public Object[] getRowValues(Object obj) {
        return buildRowValues((ModyfikacjaZleceniaDTO) obj);
    }

    /**
     * Read on each buildRowValues call together with the DTO's currency.
     */
    public void setPointType(TypPWEnum pointType) {
        this.pointType = pointType;
    }

    public void setShowUnit(boolean showUnit) {
        this.showUnit = showUnit;
    }
}
