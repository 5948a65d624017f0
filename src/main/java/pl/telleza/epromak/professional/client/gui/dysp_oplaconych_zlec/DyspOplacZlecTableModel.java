package pl.telleza.epromak.professional.client.gui.dysp_oplaconych_zlec;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspOplacOTPZlecenieAtrybutyDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;

/**
 * One row per DTO: disposition id, order id, the ISIN of the security, and the amount to pay.
 */
public class DyspOplacZlecTableModel extends BaseTableModel<PotwDyspOplacOTPZlecenieAtrybutyDTO> {

	public DyspOplacZlecTableModel(Object[] columnNames) {
		super(columnNames);
		// There are five columns but getRowValues fills only four. DyspOplacZlecTablePanel removes every
		// view column from index 4 on.
		setColumnCount(5);
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		switch (columnIndex) {
			case 0:
			case 1:
				return Integer.class;
			case 2:
				return String.class;
			case 3:
				return BigDecimal.class;
			default:
				return super.getColumnClass(columnIndex);
		}
	}

	@Override
	public Object[] getRowValues(PotwDyspOplacOTPZlecenieAtrybutyDTO dto) {
		// A null DTO gives a null row. getWalor must not return null, or getRowValues throws.
		if (dto == null) {
			return null;
		}
		Object[] row = new Object[getColumnCount()];
		row[0] = dto.getIdDyspozycji();
		row[1] = dto.getIdZlecenia();
		row[2] = dto.getWalor().getIsin();
		row[3] = dto.getKwotaDoOplacenia();
		return row;
	}

	@Override
	public Integer getRowKey(PotwDyspOplacOTPZlecenieAtrybutyDTO obj) {
		return obj.getIdDyspozycji();
	}
}
