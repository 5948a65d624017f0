/*
 * Renders table cells, giving the order-side column its own label and leaving every other cell to
 * the inherited age-highlight renderer. A cell takes the special path only when its column header
 * matches the localized OFERTA_Name text and the row's oferta value is an OrderSideEnum. The text
 * then comes from EnumFormatter, and the background comes from row parity, selection and
 * recent-update state.
 */
package pl.telleza.epromak.professional.client.transakcje_new_framework;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.professional.client.context.Transakcje.Record;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.AgeHighlightRenderer;
import pl.telleza.epromak.professional.client.utils.EnumFormatter;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.util.Logf;

public class OfertaCellRenderer extends AgeHighlightRenderer {
	protected static final Logf log = new Logf(OfertaCellRenderer.class);

	/**
	 * One label is reused for every order-side cell, so each call resets its text and background;
	 * the font changes only once setCellFont has given one.
	 */
	protected final JLabel cellLabel;
	private String ofertaColumnName = I18n.getMessage("OFERTA_Name");
	private Font font;

	public OfertaCellRenderer() {
		super();
		cellLabel = new JLabel();
		cellLabel.setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// The cast requires the table's model to be a TransakcjeTableModel.
		TransakcjeTableModel tableModel = (TransakcjeTableModel) table.getModel();

		int columnIndex = column;
		Record record = tableModel.getItem(row);
		if (columnIndex >= table.getColumnCount()) {
			log.error("Zbyt duzy indeks kolumn: column=" + column + "; columnCount=" + table.getColumnCount());
			return this;
		}

		String columnName = table.getColumnName(columnIndex);
		if (ofertaColumnName.equals(columnName)) {
			if (record != null && record.oferta instanceof OrderSideEnum) {
				String text = EnumFormatter.format(record.oferta);
				cellLabel.setText(text);
				if (font != null) {
					cellLabel.setFont(font);
				}
				// Backgrounds are applied in rising priority: parity first, then selection, then
				// the change highlight, so a selected row that was just updated shows the change
				// colour.
				if (row % 2 == 0) {
					cellLabel.setBackground(evenRowColor);
				} else {
					cellLabel.setBackground(oddRowColor);
				}
				if (isSelected) {
					cellLabel.setBackground(selectedRowBgColor);
				}
				if (super.isRecentlyUpdated(0)) {
					cellLabel.setBackground(getChangeBackground(0));
				}
				return cellLabel;
			}
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		} else {
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}

	}

	public void setCellFont(Font font) {
		this.font = font;
	}
}
