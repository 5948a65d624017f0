/*
 * Renders securities operations as five-cell rows: ticker, wrapped id, offer type, description and
 * quantity. It matches the six-column details model without the balance column, and its row key
 * uses the id only.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr;

import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaPWBaseDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.NumberHolder;

public class HistRachunkuOperacjeInstrDetailsTableModelSzczegoly extends BaseTableModel<OperacjaPWBaseDTO> {

    public HistRachunkuOperacjeInstrDetailsTableModelSzczegoly(){
        // These are the same first five headers as the six-column details model, without the
        // balance column; the order must match the indexes in getRowValues.
        super(new String[]{
            I18n.getMessage("HistRachunkuPanelOperacjeInstrDetails.walor"),
            I18n.getMessage("HistRachunkuPanelOperacjeInstrDetails.id"),
            I18n.getMessage("HistRachunkuPanelOperacjeInstrDetails.oferta"),
            I18n.getMessage("HistRachunkuPanelOperacjeInstrDetails.opis"),
            I18n.getMessage("HistRachunkuPanelOperacjeInstrDetails.ilosc")});
        setColumnCount(5);
        highlightChanges = false;
    }

    @Override
    public Object[] getRowValues(OperacjaPWBaseDTO data) {
        // A null operation gives a null row array.
        Object[] values = null;
        if (data != null) {
            // With five columns no subtype check is needed, since every cell comes from the base
            // DTO.
            values = new Object[getColumnCount()];
            values[0] = data.getWalor().getTicker();
            values[1] = new NumberHolder(data.getIdOperacji());
            values[2] = data.getTypOferty();
            values[3] = data.getOpis();
            values[4] = data.getIlosc();
        }
        return values;
    }

    @Override
    public String getRowKey(OperacjaPWBaseDTO data) {
        // The key is the id text alone, so two operations with the same id share one key, whereas
        // the six-column model appends the quantity to keep them apart; data must be non-null.
        return data.getIdOperacji().toString();
    }
}
