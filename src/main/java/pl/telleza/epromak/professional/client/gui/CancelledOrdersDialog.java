/*
 * Shows the cancelled dispositions as a read-only table with an OK button, in a modal dialog that
 * stays on top. The constructor does all the work. It fills a table model from the list, wraps the
 * table in a fixed-size scroll pane, lays out the window and finally shows it. Because
 * setVisible(true) on a modal dialog blocks, the constructor returns only after the dialog is
 * closed.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecAtrybutyDyspDTO;
import pl.telleza.epromak.professional.client.gui.components.BaseDialog;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.EnumFormatter;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.PriceRounding;

/**
 * Confirmation of a cancellation of several orders: one row per cancel disposition. A single
 * disposition is confirmed with OrderConfirmationDialog instead.
 */
public class CancelledOrdersDialog extends BaseDialog {

	/**
	 * The list holds PotwDyspZlecAtrybutyDyspDTO; a null list shows an empty table.
	 */
	public CancelledOrdersDialog(List dispositions) {
		setTitle(I18n.getMessage("ConfirmationFrame.cancelTitle"));
		DefaultTableModel model = new DefaultTableModel(new Object[] {
				I18n.getMessage("ConfirmationFrame.disposalId"), I18n.getMessage("ConfirmationFrame.value"),
				I18n.getMessage("ConfirmationFrame.offer"), I18n.getMessage("ConfirmationFrame.disposalCount"),
				I18n.getMessage("ConfirmationFrame.priceLimit"), I18n.getMessage("ConfirmationFrame.sessionDate") }, 0) {
			// Every cell is read-only, so a double-click never opens an editor on the confirmation
			// data.
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		if (dispositions != null) {
			for (Object o : dispositions) {
				// Each element is cast without a check, so an element of any other type throws
				// ClassCastException and the dialog is never shown.
				PotwDyspZlecAtrybutyDyspDTO d = (PotwDyspZlecAtrybutyDyspDTO) o;
				// Cells follow the header order above. A missing instrument leaves the value cell
				// null. The price cell shows the formatted limit for the LIMIT price type, the
				// converted name for any other type, and null when no type is set.
				model.addRow(new Object[] { d.getIdDyspozycji(),
						d.getWalor() != null ? d.getWalor().getTicker() : null,
						EnumFormatter.format(d.getTypOferty()), d.getIloscNaDyspozycji(),
						PriceTypeEnum.LIMIT == d.getTypLimitu() ? PriceRounding.formatPrice(d.getLimit())
								: (d.getTypLimitu() != null ? PriceTypeEnum.convertFromEnum(d.getTypLimitu()) : null),
						DateUtils2.formatDate(d.getDataSesji()) });
			}
		}
		JTable table = new JTable(model);
		JScrollPane scroll = new JScrollPane(table);
		// Only the scroll pane gets a preferred size, so pack() sizes the window around a 520 by
		// 160 table area plus the button row.
		scroll.setPreferredSize(new Dimension(520, 160));

		JButton ok = new JButton(I18n.getMessage("JDialogEpmMessage.ok"));
		ok.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scroll, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		pack();
		// Without a main frame, no relative location is set.
		if (WindowManager.getInstance().getMainFrame() != null) {
			setLocationRelativeTo(WindowManager.getInstance().getMainFrame());
		}
		// These settings must come before setVisible, because on a modal dialog setVisible does
		// not return until the dialog is closed.
		setModal(true);
		setAlwaysOnTop(true);
		setVisible(true);
	}
}
