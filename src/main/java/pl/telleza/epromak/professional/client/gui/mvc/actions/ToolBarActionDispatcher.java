/*
 * Routes toolbar button clicks on one frame to a TableActionController, choosing the operation
 * from the button's table action and passing the tables and frame given at construction. Events
 * from other sources and actions not listed are ignored.
 */
package pl.telleza.epromak.professional.client.gui.mvc.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.ActionButton;
import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.InstrumentyFinansoweFrame;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.utils.I18n;

public class ToolBarActionDispatcher implements ActionListener {
	/**
	 * One controller per dispatcher, so tab state kept by the controller is shared by all buttons
	 * of this frame.
	 */
	private TableActionController controller = new TableActionController();
	private ConfigurableTable[] tables;
	private BaseFrame window;
	public ToolBarActionDispatcher(ConfigurableTable[] tables, BaseFrame window) {
		this.tables = tables;
		this.window = window;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof ActionButton) {
			ActionButton source = (ActionButton) e.getSource();
			switch (source.getTableAction()) {
				case changeName:
					// The status panel is refreshed only when the title change succeeds.
					if (controller.checkCanRename(window)) {
						WindowManager.getInstance().updateStatusPanel();
					}
					break;
				case editTableFont:
					controller.changeTableFont(tables);
					break;
				case fitColumnsToContents:
					controller.fitColumnsToContents(tables);
					break;
				case autoTableWidth:
					controller.setAutoTableWidth(source,tables);
					break;
				case printTable:
					controller.printTable(tables, window);
					break;
				// Tab commands cast the frame, so they must only reach a dispatcher built for an
				// instruments frame.
				case createZakladka:
					controller.createTab((InstrumentyFinansoweFrame) window);
					break;
				case editZakladka:
					controller.editTab((InstrumentyFinansoweFrame) window);
					break;
				case deleteZakladka:
					controller.deleteTab((InstrumentyFinansoweFrame) window);
					break;
				case newQuotationsTable:
					controller.addQuotationsTable(
						window,
						I18n.getMessage("InstrumentyFinansowe.nowaTabelaTytul")
					);	
					break;
				default:
					break;
			}
		}
	}
	public ConfigurableTable[] getTables() {
		return tables;
	}
	/**
	 * Replaces the tables used by later clicks; the frame stays the same.
	 */
	public void setTables(ConfigurableTable[] tables) {
		this.tables = tables;
	}
	
}
