/*
 * Turns each securities operation into a six-cell row for the details table: ticker, wrapped
 * operation id, offer type, description, quantity and the balance after the operation. The loader
 * in this package groups operations by booking date, and this model renders them one at a time.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr;

import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaPWBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaPWDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.NumberHolder;

public class HistRachunkuOperacjeInstrDetailsTableModel extends BaseTableModel<OperacjaPWBaseDTO> {

	public HistRachunkuOperacjeInstrDetailsTableModel(){
		// Header order must match the indexes used in getRowValues; there are six headers, matching
		// the column count of 6.
		super(new String[]{
			I18n.getMessage("HistRachunkuPanelOperacjeInstrDetails.walor"),
			I18n.getMessage("HistRachunkuPanelOperacjeInstrDetails.id"),
			I18n.getMessage("HistRachunkuPanelOperacjeInstrDetails.oferta"),
			I18n.getMessage("HistRachunkuPanelOperacjeInstrDetails.opis"),
			I18n.getMessage("HistRachunkuPanelOperacjeInstrDetails.ilosc"),
			I18n.getMessage("HistRachunkuPanelOperacjeInstrDetails.saldo")});
		setColumnCount(6);
		highlightChanges = false;
	}

    @Override
    public Object[] getRowValues(OperacjaPWBaseDTO data) {
		// A null operation yields a null row array rather than an empty one.
		Object[] values = null;
		if (data != null) {
			values = new Object[getColumnCount()];
			values[0] = data.getWalor().getTicker();
			values[1] = new NumberHolder(data.getIdOperacji());
			values[2] = data.getTypOferty();
			values[3] = data.getOpis();
			values[4] = data.getIlosc();
            // Only OperacjaPWDTO carries a balance after the operation, so other subtypes of the
            // base DTO get a blank in the sixth cell.
            values[5] = data instanceof OperacjaPWDTO ? ((OperacjaPWDTO)data).getSaldoPoOperacji() : "";
		}
		return values;
    }

    @Override
    public String getRowKey(OperacjaPWBaseDTO data) {
        // The key joins the id text with the quantity, so id 15 with quantity 100 gives "15100".
        // Two rows with the same id but different quantities therefore get separate keys; data
        // must be non-null here.
        return data.getIdOperacji().toString() + data.getIlosc();
    }
}
