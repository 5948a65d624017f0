/*
 * Renders cells of the financial-operations detail table with the inherited age-highlight look,
 * then sets the font of the balance column by the row's operation flag: bold when the flag is Z,
 * plain otherwise.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

import pl.telleza.epromak.epmplus.api.dto.enums.ZnacznikOperacjiEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaFinansowaBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaFinansowaDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.AgeHighlightRenderer;
import pl.telleza.epromak.professional.client.utils.I18n;

public class OperacjeFinCellRenderer extends AgeHighlightRenderer {
	private String saldoLabel = I18n.getMessage("HistRachunkuPanelOperacjeFinDetails.saldo");

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		String columnName = table.getColumnName(column);

		// The balance column is matched by its localized header text, not by index; the plain
		// branch resets any bold the previous row may have set, since one renderer instance draws
		// every cell.
		if (row > -1 && saldoLabel.equals(columnName)) {
			OperacjaFinansowaBaseDTO dto = (OperacjaFinansowaBaseDTO) ((HistRachunkuOperacjeFinDetailsTableModelSzczegoly) table.getModel()).getItem(row);

			if (ZnacznikOperacjiEnum.Z.equals(((OperacjaFinansowaDTO) (Object) dto).getZnacznikOperacji())) {
				setFont(getFont().deriveFont(Font.BOLD));
			} else {
				setFont(getFont().deriveFont(Font.PLAIN));
			}
		}

		return this;
	}
}
